package unnamed;

/** A location fix: position, and where known altitude (m), accuracy (m), bearing (deg), speed (m/s). */
public final class LocationFix {
    public final double latitude;
    public final double longitude;
    public final Double altitude;
    public final Float accuracy;
    public final Float bearing;
    public final Float speed;
    public final String provider;

    public LocationFix(double latitude, double longitude, Double altitude, Float accuracy, Float bearing, String provider) {
        this(latitude, longitude, altitude, accuracy, bearing, null, provider);
    }

    private LocationFix(double latitude, double longitude, Double altitude, Float accuracy, Float bearing, Float speed, String provider) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.provider = provider;
    }

    /**
     * A copy of source; each set bit of keep keeps source's field instead of the argument: bit 0
     * latitude, bit 1 longitude, bit 8 bearing. The other fields are always kept.
     */
    public static LocationFix copy(LocationFix source, double latitude, double longitude, Float bearing, int keep) {
        return new LocationFix(
                (keep & 1) != 0 ? source.latitude : latitude,
                (keep & 2) != 0 ? source.longitude : longitude,
                source.altitude,
                source.accuracy,
                (keep & 256) != 0 ? source.bearing : bearing,
                source.speed,
                source.provider);
    }

    @Override
    public String toString() {
        return "LocationFix(" + latitude + ", " + longitude + ", accuracy=" + accuracy + ", bearing=" + bearing + ", " + provider + ")";
    }
}
