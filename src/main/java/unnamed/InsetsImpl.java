package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Reads a window's insets by type mask (1 status bars, 2 navigation bars, 32 mandatory gestures, ...). */
public final class InsetsImpl {
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }

    public InsetValues getInsets(int typeMask) {
        Insets value = insets.getInsets(typeMask);
        return new InsetValues(value.left, value.top, value.right, value.bottom);
    }
}
