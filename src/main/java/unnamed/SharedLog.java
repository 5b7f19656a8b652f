package unnamed;

import android.util.Log;

/** Shared logging helpers that the code reaches under this name. */
public final class SharedLog {
    /** Notes that a view carries an unhandled-key listener. */
    public static void onListenerFound() {
        Log.d("ViewTagFinder", "unhandled key listener found");
    }
    private static final String TAG = "Directions";

    /** A required value was null; the caller gives up on the result. */
    public static void nullValue(String message) {
        Log.w(TAG, message);
    }

    /** A pending result was still waiting when its API client went away. */
    public static void failUnexpected() {
        Log.e(TAG, "Pending result failed: the client was disconnected");
    }
}
