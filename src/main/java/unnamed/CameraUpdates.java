package unnamed;

import org.maplibre.android.camera.CameraPosition;

/** Maneuver and path geometry helpers, and camera updates. */
public final class CameraUpdates {

    /** True for the "arrive" maneuver type, in any case. */
    public static boolean isArrival(String type) {
        return type != null && "arrive".equalsIgnoreCase(type.trim());
    }

    /** A [lng, lat] point in metres east and north of the [lng, lat] reference. */
    public static double[] project(double[] reference, double[] point) {
        double x = Math.toRadians(point[0] - reference[0]) * Math.cos(Math.toRadians(reference[1])) * GeoMath.EARTH_RADIUS_M;
        double y = Math.toRadians(point[1] - reference[1]) * GeoMath.EARTH_RADIUS_M;
        return new double[]{x, y};
    }

    /** The path's points with segment lengths, offsets and continuous headings; null for no path. */
    public static PathPoint[] toPathPoints(double[][] points) {
        if (points == null) {
            return null;
        }
        PathPoint[] path = new PathPoint[points.length];
        double offset = 0.0;
        double previousHeading = Double.NaN;
        for (int i = 0; i < points.length; i++) {
            double length = i == 0 ? 0.0 : Math.hypot(points[i][0] - points[i - 1][0], points[i][1] - points[i - 1][1]);
            offset += length;
            // The first point takes the heading of the first segment.
            int from = i == 0 ? 0 : i - 1;
            int to = i == 0 ? Math.min(1, points.length - 1) : i;
            double heading = Math.toDegrees(Math.atan2(points[to][0] - points[from][0], points[to][1] - points[from][1]));
            if (Double.isFinite(previousHeading)) {
                while (heading - previousHeading > 180.0) {
                    heading -= 360.0;
                }
                while (heading - previousHeading < -180.0) {
                    heading += 360.0;
                }
            }
            path[i] = new PathPoint(length, offset, heading);
            previousHeading = heading;
        }
        return path;
    }

    /** The heading of the segment at this offset along the path, or null off the path. */
    public static Double pointAt(PathPoint[] path, double offset) {
        if (path == null || path.length < 2 || !Double.isFinite(offset) || offset < 0.0
                || offset > path[path.length - 1].offset) {
            return null;
        }
        for (int i = 1; i < path.length; i++) {
            if (path[i].offset >= offset) {
                return path[i].heading;
            }
        }
        return null;
    }

    public static CameraMove forPosition(CameraPosition position) {
        return new CameraMove(position);
    }
}
