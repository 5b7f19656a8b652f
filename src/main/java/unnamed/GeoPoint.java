/*
 * Holds one immutable position, longitude before latitude, with an optional altitude. Equality and
 * hashing use all three values; Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, and
 * Objects.hash boxes the same values, so both stay consistent.
 */
package unnamed;

import java.util.Objects;

/** A coordinate, longitude first: coords is {longitude, latitude}; altitude may be null. */
public final class GeoPoint {
    public final double[] coords;

    public GeoPoint(double longitude, double latitude) {
        this(longitude, latitude, null);
    }
    public final double longitude;
    public final double latitude;
    public final Double altitude;

    public GeoPoint(double longitude, double latitude, Double altitude) {
        // Each instance builds its own two-element array; the altitude is not part of it.
        this.coords = new double[]{longitude, latitude};
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GeoPoint)) return false;
        GeoPoint point = (GeoPoint) other;
        return Double.compare(longitude, point.longitude) == 0 && Double.compare(latitude, point.latitude) == 0
                && Objects.equals(altitude, point.altitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(longitude, latitude, altitude);
    }

    @Override
    public String toString() {
        // For example (13.4, 52.5) prints as GeoPoint(13.4, 52.5) and with altitude 34.0 as
        // GeoPoint(13.4, 52.5, 34.0).
        return "GeoPoint(" + longitude + ", " + latitude + (altitude != null ? ", " + altitude : "") + ")";
    }
}
