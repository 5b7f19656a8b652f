package unnamed;

import android.view.WindowInsets;

/** A window's insets as a listener receives them. */
public final class InsetsSnapshot {
    public final WindowInsets insets;
    public final InsetsImpl impl;

    public InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
        this.impl = new InsetsImpl(insets);
    }

    public int getSystemWindowInsetTop() {
        return impl.getInsets(WindowInsets.Type.systemBars()).top;
    }

    public int bottomInset() {
        return impl.getInsets(WindowInsets.Type.systemBars()).bottom;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InsetsSnapshot && insets.equals(((InsetsSnapshot) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
