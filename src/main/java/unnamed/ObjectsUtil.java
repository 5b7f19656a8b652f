package unnamed;

import android.view.Window;

/** Small shared helpers. */
public final class ObjectsUtil {
    /** Android 15 draws apps edge to edge; this keeps the content clear of the system bars. */
    public static void configureWindow(Window window) {
        window.setDecorFitsSystemWindows(true);
    }
}
