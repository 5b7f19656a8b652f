package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Navigation helpers; logEvent keeps the navigation's state events in nav-events.log. Also the base
 * of the system-bar controllers that work through system UI flags (SystemUiController).
 */
public abstract class HeadingUtil {
    private static final Object LOG_LOCK = new Object();

    /** Records one state event with its generation, step index and remaining metres. */
    public static void logEvent(Context context, String sessionId, String event, long generation, int stepIndex, double remainingMeters) {
        String line = "atMs=" + System.currentTimeMillis() + " sid=" + sessionId + " event=" + event + " gen=" + generation
                + " step=" + stepIndex + " remainingM=" + remainingMeters + "\n";
        synchronized (LOG_LOCK) {
            try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "nav-events.log"), true)) {
                writer.write(line);
            } catch (IOException e) {
                Log.w("NativeNavigation", "event log unavailable", e);
            }
        }
    }

    /** Shows the bars (and the keyboard) of the given inset types. */
    public abstract void show(int types);

    public abstract void hide(int types);

    /** Lets the window draw the status bar's background, with dark icons when enabled. */
    public abstract void setImmersive(boolean enabled);
}
