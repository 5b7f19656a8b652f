package unnamed;

/** Keeps the route options a session was started with. */
public final class RouteOptionsHolder {
    public final Object routeOptions;

    public RouteOptionsHolder(Object routeOptions) {
        this.routeOptions = routeOptions;
    }
}
