package unnamed;

/** What a camera engine places the camera for. */
public class SelectionContext {
    public SelectionContext(Object map, LocationFix location, RouteProgressState frame) {
    }
}
