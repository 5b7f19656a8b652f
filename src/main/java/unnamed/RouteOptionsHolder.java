package unnamed;

/** Keeps the route options a session was started with. */
public final class RouteOptionsHolder {
    public RouteOptionsHolder(Object routeOptions) {
    }
}
