package unnamed;

import android.os.Bundle;

/** Attaches an owner's saved-state registry and restores it once from the saved bundle. */
public final class SavedStateController {
    public boolean attached;
    public boolean restored;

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
        restored = true;
    }
}
