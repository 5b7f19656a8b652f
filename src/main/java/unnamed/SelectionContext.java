package unnamed;

/** What a camera engine places the camera for. */
public class SelectionContext {
    public final Object map;
    public final LocationFix location;
    public final RouteProgressState frame;

    public SelectionContext(Object map, LocationFix location, RouteProgressState frame) {
        this.map = map;
        this.location = location;
        this.frame = frame;
    }
}
