package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** The insets that reach a view's window. */
public abstract class RootInsetsAccess {
    /** The root window's insets; null while the view is not attached. */
    public static InsetsSnapshot getRootInsets(View view) {
        WindowInsets rootInsets = view.getRootWindowInsets();
        return rootInsets == null ? null : InsetsSnapshot.fromPlatform(rootInsets, view);
    }
}
