/*
 * Collects points in items; build checks their count against minimum and returns the smallest
 * latitude and longitude box around them.
 */
package unnamed;

import java.util.ArrayList;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/** Builds the box around its points; minimum is how many points a box needs. */
public final class BoundsBuilder {
    public final byte minimum;
    public final ArrayList<LatLng> items = new ArrayList<>();

    public BoundsBuilder(byte minimum) {
        this.minimum = minimum;
    }

    public LatLngBounds build() {
        if (items.size() < minimum) {
            throw new IllegalStateException("Cannot create a LatLngBounds from " + items.size() + " items");
        }
        // Starting at the infinities lets the first point set all four edges; points (lat 1, lon
        // 2) and (lat 3, lon -4) give north 3, south 1, east 2, west -4.
        double north = Double.NEGATIVE_INFINITY;
        double south = Double.POSITIVE_INFINITY;
        double east = Double.NEGATIVE_INFINITY;
        double west = Double.POSITIVE_INFINITY;
        for (LatLng point : items) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            east = Math.max(east, point.getLongitude());
            west = Math.min(west, point.getLongitude());
        }
        return new LatLngBounds(north, east, south, west);
    }
}
