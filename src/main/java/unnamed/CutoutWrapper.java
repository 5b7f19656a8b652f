package unnamed;

import android.view.DisplayCutout;

/** The display cutout that a window's insets report. */
public final class CutoutWrapper {
    public final DisplayCutout cutout;

    public CutoutWrapper(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
