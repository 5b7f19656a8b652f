package unnamed;

import android.util.Log;

/** Shared logging helpers. */
public abstract class Logger3 {
    public static void log(String message) {
        Log.w("Logger3", message);
    }
}
