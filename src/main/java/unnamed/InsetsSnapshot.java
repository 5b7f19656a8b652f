package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** A view's window insets as the insets listeners see them. */
public final class InsetsSnapshot {
    public final InsetsImplementation impl;

    public InsetsSnapshot(WindowInsets platform) {
        this.impl = new InsetsImplementation(platform);
    }

    public static InsetsSnapshot fromPlatform(WindowInsets insets, View view) {
        return new InsetsSnapshot(insets);
    }

    public WindowInsets toPlatform() {
        return impl.platform;
    }
}
