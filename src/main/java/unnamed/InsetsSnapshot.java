package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

/** A window's insets, answered per type by impl. */
public final class InsetsSnapshot {
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        impl = Build.VERSION.SDK_INT >= 28 ? new WindowInsetsWithCutout(this, insets) : new WindowInsetsImpl(insets);
    }

    /**
     * Wraps platform insets. With a view attached to a window it also records the root view's
     * visible area and the window's system UI flags.
     */
    public static InsetsSnapshot fromPlatform(WindowInsets insets, View view) {
        InsetsSnapshot snapshot = new InsetsSnapshot(Objects.requireNonNull(insets));
        if (view != null && view.isAttachedToWindow()) {
            WindowInsetsImpl windowInsets = (WindowInsetsImpl) snapshot.impl;
            windowInsets.copyRootViewBounds(view.getRootView());
            windowInsets.systemUiVisibility = view.getWindowSystemUiVisibility();
        }
        return snapshot;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsSnapshot && Objects.equals(impl, ((InsetsSnapshot) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
    /** The system bars' top inset (status, navigation and caption bars). */
    public int getSystemWindowInsetTop() {
        return impl.getInsets(1 | 2 | 4).top;
    }

    public int bottomInset() {
        return impl.getInsets(1 | 2 | 4).bottom;
    }

    public WindowInsets toPlatform() {
        return ((WindowInsetsImpl) impl).platformInsets;
    }
}
