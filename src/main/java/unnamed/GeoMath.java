package unnamed;

/** Distances on the earth's surface. */
public final class GeoMath {
    /** Mean earth radius, in metres. */
    public static final double EARTH_RADIUS_M = 6371008.8;

    private GeoMath() {
    }

    /** Great-circle (haversine) distance between two points, in metres. */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double sinLat = Math.sin(dLat / 2.0);
        double sinLon = Math.sin(dLon / 2.0);
        double a = sinLat * sinLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * sinLon * sinLon;
        return 2.0 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
