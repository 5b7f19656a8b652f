package unnamed;

/** A point, longitude first: coords is {longitude, latitude}. */
public final class GeoPoint {
    public final double[] coords;

    public GeoPoint(double longitude, double latitude) {
        this.coords = new double[]{longitude, latitude};
    }
}
