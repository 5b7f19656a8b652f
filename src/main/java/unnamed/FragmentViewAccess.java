/*
 * Looks up views for a fragment, with behavior chosen by kind. Kind 0 searches the dialog of a
 * DialogHostFragment and reports its visible flag. Kind 1 throws on any lookup and always reports
 * not visible.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewAccess extends FragmentContainer {
    // 0: looks up views in the fragment's dialog, 1: the fragment has no view
    public final byte kind;
    public final AppFragment fragment;

    public FragmentViewAccess(DialogHostFragment dialogFragment, FragmentViewAccess original) {
        this.kind = 0;
        this.fragment = dialogFragment;
    }

    public FragmentViewAccess(AppFragment fragment) {
        this.kind = 1;
        this.fragment = fragment;
    }

    @Override
    public final View getView(int id) {
        switch (kind) {
            case 0:
                // The cast holds because only the DialogHostFragment constructor sets kind 0.
                Dialog dialog = ((DialogHostFragment) fragment).dialog;
                // Returns null instead of throwing when the dialog field is null.
                return dialog != null ? dialog.findViewById(id) : null;

            default: {
                throw new IllegalStateException("Fragment " + fragment + " does not have a view");
            }
        }
    }

    @Override
    public final boolean isVisible() {
        switch (kind) {
            case 0:
                return ((DialogHostFragment) fragment).visible;

            default: {
                return false;
            }
        }
    }
}
