package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts a service in the foreground; callers use it from API 26 on. */
public final class ForegroundServices {
    private ForegroundServices() {
    }

    public static void start(Context context, Intent service) {
        context.startForegroundService(service);
    }
}
