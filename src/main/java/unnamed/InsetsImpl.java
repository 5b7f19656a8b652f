package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Answers for one set of window insets, per inset type. */
public abstract class InsetsImpl {
    /**
     * The insets of the types in typeMask, the largest per side: 1 status bars, 2 navigation bars,
     * 4 caption bar, 8 IME, 16 system gestures, 32 mandatory system gestures, 64 tappable
     * elements, 128 display cutout.
     */
    public abstract InsetValues getInsets(int typeMask);
    public final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
