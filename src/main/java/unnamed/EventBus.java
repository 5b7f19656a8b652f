package unnamed;

/**
 * A banner instruction of a route step: shown when the distance left on the step falls to
 * distance (distanceAlongGeometry) metres; step is its primary text and maneuver. The navigation
 * also reports the step the driver reached as one.
 */
public final class EventBus {
    public final double distance;
    public final BannerText step;

    public EventBus(double distance, BannerText step) {
        this.distance = distance;
        this.step = step;
    }

    /** The step reached: its instruction and maneuver type, at the start of the step. */
    public EventBus(int leg, int stepIndex, RouteStep routeStep) {
        StepManeuver maneuver = routeStep == null ? null : routeStep.maneuver;
        this.distance = routeStep == null ? 0.0 : routeStep.distance;
        this.step = maneuver == null ? null : new BannerText(maneuver.instruction,
                maneuver.type == null ? null : RouteStep.maneuverKind(maneuver.type.name));
    }
}
