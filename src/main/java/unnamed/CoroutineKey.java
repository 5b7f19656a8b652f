package unnamed;

import android.util.Log;

/** The bridge's log. INSTANCE is also the key of a coroutine context's dispatcher (MapValue). */
public final class CoroutineKey {
    public static final CoroutineKey INSTANCE = new CoroutineKey();

    private static final String TAG = "Capacitor";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
