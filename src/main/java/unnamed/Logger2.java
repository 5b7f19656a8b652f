package unnamed;

import android.util.Log;

/** Shared logging helpers that the code reaches under this name. */
public final class Logger2 {
    /** Notes that a view carries an unhandled-key listener. */
    public static void onListenerFound() {
        Log.d("ViewTagFinder", "unhandled key listener found");
    }
}
