package unnamed;

/** The location marker's settings: its view size (or one forced for a pass) and the state shown last. */
public final class MarkerSettings {
    public ViewSize size = new ViewSize(0, 0);
    public ViewSize forcedSize;
    public boolean sizeForced;
    public double minZoom = 2.0;
    public double maxZoom = 18.0;
    /** The smallest span, in metres, the view is zoomed to around the fix. */
    public double minSpanMeters = 100.0;
    public MarkerState state;

    /** Gives the cache the view size to lay out for: the forced one during a forced pass. */
    public void apply(MarkerCache cache) {
        cache.viewSize = sizeForced && forcedSize != null ? forcedSize : size;
    }

    /**
     * The state for a fix: centred on it, zoomed so that its accuracy circle (at least
     * minSpanMeters across) fills half of the view's shorter side.
     */
    public MarkerState computeState(MarkerCache cache, LocationFix fix) {
        ViewSize view = cache.viewSize != null ? cache.viewSize : size;
        double accuracy = fix.accuracy != null ? fix.accuracy : 0.0;
        double span = Math.max(2.0 * accuracy, minSpanMeters);
        double pixels = Math.max(1, Math.min(view.width, view.height)) / 2.0;
        double metersPerPixel = span / pixels;
        double zoom = Math.log(156543.03392 * Math.cos(Math.toRadians(fix.latitude)) / metersPerPixel) / Math.log(2.0);
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        return new MarkerState(fix.latitude, fix.longitude, zoom, view.width, view.height);
    }
}
