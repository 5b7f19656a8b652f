package unnamed;

import java.util.List;

/** A line through points (GeoPoint), with an optional bounding box [west, south, east, north]. */
public final class Polyline {
    public final List<GeoPoint> points;
    public final double[] bbox;

    public Polyline(List<GeoPoint> points, double[] bbox) {
        this.points = points;
        this.bbox = bbox;
    }
}
