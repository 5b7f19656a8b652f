package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Navigation helpers; logEvent keeps the navigation's state events in nav-events.log. Also the base
 * of the system-bar controllers that work through system UI flags (SystemUiController).
 */
public abstract class HeadingUtil {
    private static final Object LOG_LOCK = new Object();

    /**
     * A GPS bearing shows the heading only while moving: at least 2 m/s, and with a bearing
     * accuracy, if the fix has one, of at most 30 degrees.
     */
    public static boolean isHeadingReliable(Float speed, Float bearingAccuracyDegrees) {
        return speed != null && speed >= 2.0f
                && (bearingAccuracyDegrees == null || bearingAccuracyDegrees <= 30.0f);
    }

    /** Adopts a new verified route into the screen's route data, then runs the adoption step. */
    public static boolean launchRoute(RouteData target, RouteData route, BooleanSupplier alive, Runnable adopted) {
        if (!alive.getAsBoolean()) return false;
        target.adopt(route);
        adopted.run();
        return true;
    }

    /** Replaces the running route with a new one, under the options given. */
    public static boolean tryStart(RouteData target, RouteData route, StartOptions options, Runnable adopted) {
        target.adopt(route);
        if (options.resetProgress) adopted.run();
        return true;
    }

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
    public abstract void setAppearanceLightStatusBars(boolean enabled);

    /** The initial great-circle bearing from one point to another, degrees in (-180, 180]. */
    public static double bearing(RoutePoint from, RoutePoint to) {
        return GeoMath.bearing(from.latitude(), from.longitude(), to.latitude(), to.longitude());
    }
    /** The next link of a lock-free list node whose list is closed: it reads as no successor. */
    public static final Object closedSentinel = new Object();
}
