package unnamed;

import java.util.List;

/** Finding the point of a line nearest to another point. */
public final class Snapping {
    private Snapping() {
    }

    /**
     * The nearest point of line to point, with the index of its segment. Each segment is projected
     * in a local flat frame around the point, which is exact enough for route segments.
     */
    public static PointMatch nearest(Polyline line, GeoPoint point) {
        List<GeoPoint> points = line.points;
        if (points.size() == 1) return new PointMatch(0, new RoutePoint(points.get(0)));
        GeoPoint best = null;
        int bestIndex = 0;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = 0; i + 1 < points.size(); i++) {
            GeoPoint candidate = onSegment(points.get(i), points.get(i + 1), point);
            double distance = PointDistance.between(point, candidate);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
                bestIndex = i;
            }
        }
        return new PointMatch(bestIndex, new RoutePoint(best));
    }

    /** The point of segment a-b nearest to p. */
    static GeoPoint onSegment(GeoPoint a, GeoPoint b, GeoPoint p) {
        double cos = Math.cos(Math.toRadians(p.latitude));
        double ax = (a.longitude - p.longitude) * cos, ay = a.latitude - p.latitude;
        double bx = (b.longitude - p.longitude) * cos, by = b.latitude - p.latitude;
        double dx = bx - ax, dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / lengthSquared));
        if (t == 0) return a;
        if (t == 1) return b;
        return new GeoPoint(a.longitude + (b.longitude - a.longitude) * t, a.latitude + (b.latitude - a.latitude) * t, null);
    }
}
