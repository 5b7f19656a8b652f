package unnamed;

import android.os.Bundle;

/** Attaches an owner's saved-state registry and restores it once from the saved bundle. */
public final class SavedStateController {
    public boolean attached;
    /** Set by PackageHelper.prepareRestore: saved-state handles take part in the restore. */
    public boolean handlesEnabled;
    public boolean restored;
    /** What restore received; null when nothing was saved. */
    public Bundle restoredState;

    public void attach() {
        if (attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        attached = true;
    }

    public void restore(Bundle state) {
        if (!attached) {
            attach();
        }
        if (restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        restoredState = state;
        restored = true;
    }
}
