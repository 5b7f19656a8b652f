package unnamed;

/** Great-circle distances. */
public final class PointDistance {
    /** The mean earth radius, in metres. */
    static final double EARTH_RADIUS = 6371008.8;

    private PointDistance() {
    }

    /** The haversine distance between two points, in metres. */
    public static double between(GeoPoint from, GeoPoint to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
