package unnamed;

import android.view.View;

/** Asks for the window insets to be applied to a view again. */
public final class ViewStateCompat {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
