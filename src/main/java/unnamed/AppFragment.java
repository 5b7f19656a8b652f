package unnamed;

import android.os.Bundle;

/** A fragment, as far as its state helpers read it. */
public class AppFragment {
    public final SavedStateController savedStateController = new SavedStateController();
    /** The state saved by the last instance; null on a first creation. */
    public Bundle savedState;
    /** The host while the fragment is attached; null otherwise. */
    public Object host;
    public boolean added;
    public AppFragment parentFragment;
    public FragmentHostManager fragmentManager;

    public FragmentHostManager getParentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }
}
