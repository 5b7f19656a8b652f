package unnamed;

import android.util.Log;

/** The navigation's log of faults. */
public final class NavigationLog {
    private static final String TAG = "NativeNavigation";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** A required value is missing or wrong: throws, so the caller's input is refused. */
    public static void fail(String what) {
        throw new IllegalArgumentException(what);
    }
    public static void log(String message) {
        Log.w("Logger3", message);
    }
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
