/*
 * Adds display cutout support to the base insets wrapper by delegating to the platform
 * WindowInsets it holds.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsWithCutout extends BaseWindowInsetsImpl {
    public WindowInsetsWithCutout(InsetsSnapshot rootWindowInsets, WindowInsets source) {
        super(rootWindowInsets, source);
    }

    @Override
    public InsetsSnapshot consumeDisplayCutout() {
        // The platform result is wrapped in a new snapshot with null as the second argument; this
        // object itself is not changed.
        return InsetsSnapshot.fromPlatform(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public CutoutWrapper getDisplayCutout() {
        DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Null when the platform reports no cutout.
        return displayCutout == null
                ? null
                : new CutoutWrapper(displayCutout);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WindowInsetsWithCutout)) {
            return false;
        } else {
            WindowInsetsImpl that = (WindowInsetsWithCutout)o;
            // Two instances are equal when platform insets, root visible insets and system UI
            // visibility all match.
            return Objects.equals(platformInsets, that.platformInsets)
                    && Objects.equals(rootVisibleInsets, that.rootVisibleInsets)
                    && WindowInsetsImpl.visibilityEquals(systemUiVisibility, that.systemUiVisibility);
        }
    }

    @Override
    public int hashCode() {
        // Only platformInsets is hashed; equal objects have equal platformInsets, so hashCode
        // stays consistent with equals.
        return platformInsets.hashCode();
    }
}
