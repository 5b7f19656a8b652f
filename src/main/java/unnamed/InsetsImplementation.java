package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;

/**
 * The platform insets behind an InsetsSnapshot. Type masks use the compat bits: 1 status bars,
 * 2 navigation bars, 4 caption bar, 8 IME, 16 system gestures, 32 mandatory gestures, 64
 * tappable element, 128 display cutout, 512 system overlays.
 */
public final class InsetsImplementation {
    public final WindowInsets platform;

    public InsetsImplementation(WindowInsets platform) {
        this.platform = platform;
    }

    public InsetValues getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT < 30) {
            return new InsetValues(platform.getSystemWindowInsetLeft(), platform.getSystemWindowInsetTop(),
                    platform.getSystemWindowInsetRight(), platform.getSystemWindowInsetBottom());
        }
        int types = 0;
        if ((typeMask & 1) != 0) types |= WindowInsets.Type.statusBars();
        if ((typeMask & 2) != 0) types |= WindowInsets.Type.navigationBars();
        if ((typeMask & 4) != 0) types |= WindowInsets.Type.captionBar();
        if ((typeMask & 8) != 0) types |= WindowInsets.Type.ime();
        if ((typeMask & 16) != 0) types |= WindowInsets.Type.systemGestures();
        if ((typeMask & 32) != 0) types |= WindowInsets.Type.mandatorySystemGestures();
        if ((typeMask & 64) != 0) types |= WindowInsets.Type.tappableElement();
        if ((typeMask & 128) != 0) types |= WindowInsets.Type.displayCutout();
        if ((typeMask & 512) != 0 && Build.VERSION.SDK_INT >= 34) types |= WindowInsets.Type.systemOverlays();
        Insets insets = platform.getInsets(types);
        return new InsetValues(insets.left, insets.top, insets.right, insets.bottom);
    }

    public boolean isConsumed() {
        return platform.isConsumed();
    }
}
