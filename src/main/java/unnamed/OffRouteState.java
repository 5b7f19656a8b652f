package unnamed;

/**
 * Off-route detection state: the step-advance tracker to flag (a RouteRefresh), the point of the
 * last check (a GeoPoint) and the history of distances to the maneuver (a DistanceHistory).
 */
public final class OffRouteState {
    public Object refresh;
    public Object lastCheckPoint;
    public Object history = new DistanceHistory();
}
