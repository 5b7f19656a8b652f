package unnamed;

import android.view.DisplayCutout;

/** The display cutout that a window's insets report. */
public final class CutoutWrapper {
    public CutoutWrapper(DisplayCutout cutout) {
    }
}
