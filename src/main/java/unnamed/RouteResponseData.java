package unnamed;

import java.util.List;

/** A Directions API response as the HTTP layer reads it: code, routes, waypoints and request id. */
public final class RouteResponseData {
    public final String code;
    public final String routeProfile;
    /** The waypoints' JSON objects, as received. */
    public final List waypoints;
    public final List routes;
    public final String requestUuid;

    public RouteResponseData(String code, String routeProfile, List waypoints, List routes, String requestUuid) {
        this.code = code;
        this.routeProfile = routeProfile;
        this.waypoints = waypoints;
        this.routes = routes;
        this.requestUuid = requestUuid;
    }
}
