package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Navigation helpers; logEvent keeps the navigation's state events in nav-events.log. */
public class HeadingUtil {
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

    /** The initial great-circle bearing from one point to another, degrees in (-180, 180]. */
    public static double bearing(RoutePoint from, RoutePoint to) {
        double lat1 = Math.toRadians(from.latitude());
        double lat2 = Math.toRadians(to.latitude());
        double dLon = Math.toRadians(to.longitude() - from.longitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return Math.toDegrees(Math.atan2(y, x));
    }
}
