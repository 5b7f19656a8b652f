/*
 * On an AsyncTask, doInBackground walks the street features and skips those without a non-empty
 * name property. Among the rest it keeps the name whose geometry lies closest to the step points
 * in entries. onPostExecute then hands that name on the main thread to the listener's
 * dispatchText, or null if no feature qualified. Distances are raw degree differences, not metres.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.List;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;

/**
 * Finds the name of the street nearest the current step's points among the queried street
 * features, off the main thread, and hands it to the listener.
 */
public final class StreetQueryTask extends AsyncTask<Void, Void, String> {
    public final List features;
    public final NavigationTextDispatcher listener;
    public final List entries;

    public StreetQueryTask(List features, NavigationTextDispatcher listener, List entries, Object owner) {
        this.features = features;
        this.listener = listener;
        this.entries = entries;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (Feature feature : (List<Feature>) features) {
            // Checked once per feature so cancellation stops the walk early; for a cancelled
            // AsyncTask onCancelled runs instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            String name = feature.hasProperty("name") ? feature.getStringProperty("name") : null;
            if (name == null || name.isEmpty()) {
                continue;
            }
            double distance = distanceToEntries(feature.geometry());
            // Strict less-than keeps the earlier feature on a tie. A geometry that yields no
            // points scores infinity and is never chosen.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = name;
            }
        }
        return best;
    }

    @Override
    protected void onPostExecute(String name) {
        listener.dispatchText(name);
    }

    /** The smallest distance, in degrees, from the geometry's points to the step's points. */
    private double distanceToEntries(Geometry geometry) {
        // Only LineString and Point geometries yield points; any other geometry type gets an empty
        // list.
        List<Point> points = geometry instanceof LineString ? ((LineString) geometry).coordinates()
                : geometry instanceof Point ? java.util.Collections.singletonList((Point) geometry) : java.util.Collections.emptyList();
        double best = Double.POSITIVE_INFINITY;
        for (Point point : points) {
            for (Point entry : (List<Point>) entries) {
                // Longitude and latitude are compared unscaled, so (10, 50) and (10.003, 50.004)
                // are 0.005 apart.
                best = Math.min(best, Math.hypot(point.longitude() - entry.longitude(), point.latitude() - entry.latitude()));
            }
        }
        // With no step points, every feature that has points scores 0, so the first named such
        // feature wins.
        return entries.isEmpty() && !points.isEmpty() ? 0.0 : best;
    }
}
