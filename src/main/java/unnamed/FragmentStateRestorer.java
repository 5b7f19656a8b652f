/*
 * Restores an AppFragment's saved-state registry in order: attach the controller, let
 * PackageHelper prepare the fragment, then restore from the saved "registryState" bundle, or from
 * null when it is absent.
 */
package unnamed;

import android.os.Bundle;

public final class FragmentStateRestorer {
    public final AppFragment fragment;

    public FragmentStateRestorer(AppFragment fragment) {
        this.fragment = fragment;
    }

    public final void restoreState() {
        fragment.savedStateController.attach();
        PackageHelper.prepareRestore(fragment);
        Bundle fragmentSavedState = fragment.savedState;
        Bundle registryState = fragmentSavedState != null ? fragmentSavedState.getBundle("registryState") : null;
        fragment.savedStateController.restore(registryState);
    }
}
