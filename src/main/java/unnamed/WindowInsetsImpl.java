package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/** Insets read from the platform's WindowInsets. */
public class WindowInsetsImpl extends InsetsImpl {
    public final WindowInsets platformInsets;
    /** The root view's area that the window does not show (under the IME, say); null if unknown. */
    public InsetValues rootVisibleInsets;
    /** The window's system UI visibility flags when the insets were taken. */
    public int systemUiVisibility;

    public WindowInsetsImpl(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    /** Whether two visibilities hide the same bars: flag 2 hides navigation, 4 is fullscreen. */
    public static boolean visibilityEquals(int visibility, int otherVisibility) {
        return (visibility & 6) == (otherVisibility & 6);
    }

    public void copyRootViewBounds(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int[] origin = new int[2];
        rootView.getLocationOnScreen(origin);
        rootVisibleInsets = InsetValues.of(Math.max(0, visible.left - origin[0]),
                Math.max(0, visible.top - origin[1]),
                Math.max(0, origin[0] + rootView.getWidth() - visible.right),
                Math.max(0, origin[1] + rootView.getHeight() - visible.bottom));
    }

    @Override
    public InsetValues getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            // The platform's type bits are the same as these.
            return of(platformInsets.getInsets(typeMask));
        }
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                InsetValues part = legacyInsets(type);
                left = Math.max(left, part.left);
                top = Math.max(top, part.top);
                right = Math.max(right, part.right);
                bottom = Math.max(bottom, part.bottom);
            }
        }
        return InsetValues.of(left, top, right, bottom);
    }

    /**
     * One type's insets before API 30, from the platform's legacy groups: the system window insets
     * hold the bars and the IME, the stable insets the bars alone.
     */
    private InsetValues legacyInsets(int type) {
        WindowInsets insets = platformInsets;
        InsetValues systemWindow = InsetValues.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        boolean api29 = Build.VERSION.SDK_INT >= 29;
        switch (type) {
            case 1:
                return InsetValues.of(0, systemWindow.top, 0, 0);
            case 2:
                return InsetValues.of(systemWindow.left, 0, systemWindow.right,
                        Math.min(systemWindow.bottom, insets.getStableInsetBottom()));
            case 8:
                return InsetValues.of(0, 0, 0, Math.max(0, systemWindow.bottom - insets.getStableInsetBottom()));
            case 16:
                return api29 ? of(insets.getSystemGestureInsets()) : systemWindow;
            case 32:
                return api29 ? of(insets.getMandatorySystemGestureInsets()) : systemWindow;
            case 64:
                return api29 ? of(insets.getTappableElementInsets()) : systemWindow;
            case 128:
                DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 ? insets.getDisplayCutout() : null;
                return cutout == null ? InsetValues.of(0, 0, 0, 0) : InsetValues.of(cutout.getSafeInsetLeft(),
                        cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            default:
                // The caption bar and the rest have no legacy group.
                return InsetValues.of(0, 0, 0, 0);
        }
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    private static InsetValues of(Insets insets) {
        return InsetValues.of(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WindowInsetsImpl)) {
            return false;
        }
        WindowInsetsImpl that = (WindowInsetsImpl) o;
        return Objects.equals(platformInsets, that.platformInsets)
                && Objects.equals(rootVisibleInsets, that.rootVisibleInsets)
                && visibilityEquals(systemUiVisibility, that.systemUiVisibility);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
