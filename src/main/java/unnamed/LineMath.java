package unnamed;

import java.util.List;

/** Points along lines. */
public final class LineMath {
    private LineMath() {
    }

    /** A length of value units, in metres. */
    public static double distanceOf(double value, DistanceUnit unit) {
        return value * unit.meters;
    }

    /** The point meters along line from its start; past the end, its last point. */
    public static RoutePoint along(Polyline line, double meters) {
        List<GeoPoint> points = line.points;
        double travelled = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            GeoPoint from = points.get(i);
            GeoPoint to = points.get(i + 1);
            double segment = PointDistance.between(from, to);
            if (travelled + segment >= meters && segment > 0) {
                double t = Math.max(0, meters - travelled) / segment;
                return new RoutePoint(new GeoPoint(from.longitude + (to.longitude - from.longitude) * t,
                        from.latitude + (to.latitude - from.latitude) * t, null));
            }
            travelled += segment;
        }
        return new RoutePoint(points.get(points.size() - 1));
    }
}
