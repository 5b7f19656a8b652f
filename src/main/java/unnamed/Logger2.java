package unnamed;

import android.util.Log;

/** Log of the Play-services and directions helpers. */
public final class Logger2 {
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
