package unnamed;

/** One position for the map's location layer; optional values are null when unknown. */
public final class LocationUpdate {
    public String provider;
    public double latitude;
    public double longitude;
    public Number speed;
    public Number bearing;
    public Number accuracy;
    public Number altitude;
    public Number time;
    public Number verticalAccuracy;
    public Number mslAltitude;
    public Number mslAccuracy;
}
