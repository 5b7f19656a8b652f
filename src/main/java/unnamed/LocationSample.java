package unnamed;

/**
 * A location handed to the navigation SDK; bearing is null when the fix has none.
 */
public final class LocationSample {
    public final double latitude;
    public final double longitude;
    public final Float bearing;

    public LocationSample(double latitude, double longitude, Float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
    }
}
