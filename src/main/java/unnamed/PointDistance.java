package unnamed;

/** Great-circle distances. */
public final class PointDistance {
    private PointDistance() {
    }

    /** The haversine distance between two points, in metres. */
    public static double between(GeoPoint from, GeoPoint to) {
        return GeoMath.distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
