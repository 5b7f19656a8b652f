package unnamed;

import android.util.Log;
import android.view.Window;

/** Small shared helpers. */
public final class ObjectsUtil {
    /** Android 15 draws apps edge to edge; this keeps the content clear of the system bars. */
    public static void configureWindow(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    /** Logs the HTTP layer's message at the given priority (Log.VERBOSE .. Log.ERROR). */
    public static void log(int priority, String message) {
        Log.println(priority, "Mbgl-HttpRequest", message);
    }
}
