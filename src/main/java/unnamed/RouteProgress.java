package unnamed;

import java.util.List;

/** Where the driver is on the route: the leg, the current step, the points ahead and what remains. */
public final class RouteProgress {
    public RouteLeg route;
    public int stepIndex;
    /** The route's points from the current position to the end of the step (GeoPoint). */
    public List<GeoPoint> upcomingPoints;
    /** Metres left on the route. */
    public double remainingDistance;

    public RouteStep currentStep() {
        return route.steps.get(stepIndex);
    }
}
