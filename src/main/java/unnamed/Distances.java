package unnamed;

import java.util.List;

/** Distances to lines, and the unit they are compared in. */
public final class Distances {
    /** The unit the off-route checks compare distances in. */
    public static final DistanceUnit unit = DistanceUnit.METERS;

    private Distances() {
    }

    /** The distance from point to the nearest point of line, in metres. */
    public static double toLine(GeoPoint point, LineGeometry line) {
        List<Coordinate> coordinates = line.coordinates;
        if (coordinates.size() == 1) return PointDistance.between(point, coordinates.get(0).point);
        double best = Double.POSITIVE_INFINITY;
        for (int i = 0; i + 1 < coordinates.size(); i++) {
            GeoPoint nearest = Snapping.onSegment(coordinates.get(i).point, coordinates.get(i + 1).point, point);
            best = Math.min(best, PointDistance.between(point, nearest));
        }
        return best;
    }
}
