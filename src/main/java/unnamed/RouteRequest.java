package unnamed;

/**
 * Routes the navigation view: asks for routes, picks the one closest to the route being driven
 * (utils compares them) and applies it.
 */
public class RouteRequest {
    public RouteUtils utils;
    /** The route being driven; null before the first. */
    public DirectionsRouteModel origin;
    /** Marks the request in flight as answered; null when none is. */
    public Completion flag;
    /** Holds the navigation view's state. */
    public Holder holder;

    /** Makes the route the one driven. */
    public void applyRoute(DirectionsRouteModel route) {
        origin = route;
    }

    public static final class Holder {
        public Object state;
    }
}
