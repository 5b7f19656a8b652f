package unnamed;

import java.util.List;

/**
 * A Directions v5 route: its legs (RouteLeg) and the options it was requested with.
 */
public final class DirectionsRouteModel {
    public List<RouteLeg> legs;
    public RouteOptions routeOptions;
}
