package unnamed;

/** Projection of a point onto a route segment. */
public final class RouteGeometry {
    /** Metres per degree of latitude on the mean earth sphere. */
    private static final double METERS_PER_DEGREE = Math.PI * GeoMath.EARTH_RADIUS_M / 180.0;

    /**
     * Nearest point of segment a-b to point p. The segment is flattened in a local plane around p
     * (metres east and north), which is exact enough for route segments; the distance to the
     * point found is the great-circle one.
     */
    public final ProjectionResult projectOnSegment(double pLat, double pLon, double aLat, double aLon, double bLat,
            double bLon) {
        double eastPerDegree = Math.cos(Math.toRadians(pLat)) * METERS_PER_DEGREE;
        double ax = wrapDegrees(aLon - pLon) * eastPerDegree;
        double ay = (aLat - pLat) * METERS_PER_DEGREE;
        double dLon = wrapDegrees(bLon - aLon);
        double dx = dLon * eastPerDegree;
        double dy = (bLat - aLat) * METERS_PER_DEGREE;
        double lengthSquared = dx * dx + dy * dy;
        double fraction = 0.0;
        if (lengthSquared > 0.0) {
            // p is the origin, so the vector from a to p is -a.
            fraction = Math.max(0.0, Math.min(1.0, -(ax * dx + ay * dy) / lengthSquared));
        }
        double latitude = aLat + (bLat - aLat) * fraction;
        double longitude = wrapDegrees(aLon + dLon * fraction);
        return new ProjectionResult(latitude, longitude, GeoMath.distanceMeters(pLat, pLon, latitude, longitude),
                fraction);
    }

    /** Brings a longitude or longitude difference into -180..180. */
    private static double wrapDegrees(double degrees) {
        double wrapped = (degrees + 180.0) % 360.0;
        if (wrapped < 0.0) {
            wrapped += 360.0;
        }
        return wrapped - 180.0;
    }
}
