package unnamed;

import java.util.List;

/** A line through points (GeoPoint). */
public final class Polyline {
    public final List<GeoPoint> points;

    public Polyline(List<GeoPoint> points, double[] bbox) {
        this.points = points;
    }
}
