package unnamed;

import android.view.WindowInsets;

/** Insets from API 28, which also report the display cutout. */
public abstract class BaseWindowInsetsImpl extends WindowInsetsImpl {
    /** The snapshot these insets answer for. */
    public final InsetsSnapshot host;

    public BaseWindowInsetsImpl(InsetsSnapshot host, WindowInsets platformInsets) {
        super(platformInsets);
        this.host = host;
    }

    /** The same insets with the display cutout's part consumed. */
    public abstract InsetsSnapshot consumeDisplayCutout();

    /** The display cutout, or null when the display has none. */
    public abstract CutoutWrapper getDisplayCutout();
}
