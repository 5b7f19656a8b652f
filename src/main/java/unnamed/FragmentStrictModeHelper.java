/*
 * Logs fragment strict-mode violations at debug level when FragmentHostManager allows level 3.
 * Also walks a fragment's parent chain for a policy, which always ends as StrictPolicy.DEFAULT.
 */
package unnamed;

import android.util.Log;

public abstract class FragmentStrictModeHelper {
    public static final StrictPolicy rootFragmentManager = StrictPolicy.DEFAULT;

    /**
     * Calls getParentManager on each hosted, added fragment up to the root and discards the
     * results. It returns rootFragmentManager in every case, including for a null fragment.
     */
    public static StrictPolicy findManagerFragment(AppFragment fragment) {
        while (fragment != null) {
            if (fragment.host != null && fragment.added) {
                fragment.getParentManager();
            }
            fragment = fragment.parentFragment;
        }
        return rootFragmentManager;
    }

    public static void reportStrictModeViolation(StrictViolation violation) {
        if (FragmentHostManager.isLoggable(3)) {
            Log.d("FragmentManager", "StrictMode violation in " + violation.fragment.getClass().getName(), violation);
        }
    }

    public static final void warnReuseFragment(AppFragment fragment, String previousFragmentId) {
        // getClass() throws NullPointerException for a null id before any report is built.
        previousFragmentId.getClass();
        reportStrictModeViolation(new StrictViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId));
        findManagerFragment(fragment).getClass();
    }
}
