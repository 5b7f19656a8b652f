package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.ArrayList;
import java.util.List;

/** Why this app's earlier processes ended (Android 11 and later). */
public final class ProcessExitReader {
    /** The last few exits, newest first; none without an ActivityManager. */
    public static List<ApplicationExitInfo> getExitReasons(ActivityManager manager, String packageName) {
        if (manager == null) return new ArrayList<>();
        return manager.getHistoricalProcessExitReasons(packageName, 0, 5);
    }
}
