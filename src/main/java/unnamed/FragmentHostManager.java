package unnamed;

import android.util.Log;

/** The fragment manager that a fragment belongs to. */
public class FragmentHostManager {
    /** Whether fragment-manager messages at this log level are printed. */
    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
