package unnamed;

import android.util.Log;

import java.util.Arrays;

public final class DebugLog {
    private DebugLog() {
    }

    // A debug line of the navigation SDK with the given arguments.
    public static void log(Object... args) {
        Log.d("Navigation", Arrays.toString(args));
    }
}
