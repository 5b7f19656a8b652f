package unnamed;

/** What the location marker's view shows: the centre, the zoom level and the view size. */
public final class MarkerState {
    public final double latitude;
    public final double longitude;
    public final double zoom;
    public final int width;
    public final int height;

    public MarkerState(double latitude, double longitude, double zoom, int width, int height) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    /** Whether a point falls inside the view, in Web Mercator pixels at this zoom. */
    public boolean contains(double latitude, double longitude) {
        double scale = 256.0 * Math.pow(2.0, zoom);
        return Math.abs(x(longitude, scale) - x(this.longitude, scale)) <= width / 2.0
                && Math.abs(y(latitude, scale) - y(this.latitude, scale)) <= height / 2.0;
    }

    private static double x(double longitude, double scale) {
        return (longitude + 180.0) / 360.0 * scale;
    }

    private static double y(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }
}
