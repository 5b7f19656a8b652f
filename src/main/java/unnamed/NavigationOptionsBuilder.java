package unnamed;

import java.util.List;

/**
 * Collects the options of one navigation. setMask records the required flags set: bit 1
 * simulateRoute, bit 2 routeOptionEnabled; build refuses options missing either or the route.
 */
public final class NavigationOptionsBuilder {
    public boolean simulateRoute;
    public byte setMask;
    /** Whether the way-name chip may show. */
    public boolean routeOptionEnabled;
    public DirectionsRouteModel route;
    public NavigationCameraOptions cameraOptions;
    public List<RouteUpdate> milestones;
    public NavigationHost host;
    public LocationCallbacks listener;
    public NavigationNotifier notifier;
    public SpeechPlayer speechPlayer;
    public ActivityListener instructionListener;
    public ActivityListener announcementListener;
    public RouteEventListener routeListener;

    public NavigationOptions build() {
        StringBuilder missing = new StringBuilder();
        if ((setMask & 1) == 0) {
            missing.append(" simulateRoute");
        }
        if ((setMask & 2) == 0) {
            missing.append(" routeOptionEnabled");
        }
        if (route == null) {
            missing.append(" route");
        }
        if (missing.length() > 0) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new NavigationOptions(this);
    }
}
