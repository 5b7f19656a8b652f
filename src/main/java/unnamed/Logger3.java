package unnamed;

import android.util.Log;

/** The navigation's warnings log. */
public final class Logger3 {
    public static void warn(String message) {
        Log.w("NativeNavigation", message);
    }
}
