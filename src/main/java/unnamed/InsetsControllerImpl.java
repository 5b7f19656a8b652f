package unnamed;

import android.view.View;

/** Controls the window insets (bars, keyboard) of the window that shows view. */
public final class InsetsControllerImpl {
    public View view;

    public InsetsControllerImpl(View view, byte kind) {
        this.view = view;
    }
}
