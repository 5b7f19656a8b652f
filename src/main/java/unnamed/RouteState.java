package unnamed;

import java.util.List;

/**
 * The route progress of one update as the navigation SDK sees it: the route, the current leg and
 * step, and the metres left on that step.
 */
public final class RouteState {
    public final DirectionsRouteModel route;
    public final int legIndex;
    public final int stepIndex;
    public final double stepDistanceRemaining;

    public RouteState(DirectionsRouteModel route, int legIndex, int stepIndex, double stepDistanceRemaining) {
        this.route = route;
        this.legIndex = legIndex;
        this.stepIndex = stepIndex;
        this.stepDistanceRemaining = stepDistanceRemaining;
    }

    public List voiceInstructions() {
        RouteStep step = currentStep();
        return step == null ? null : step.voiceInstructions;
    }

    public List bannerInstructions() {
        RouteStep step = currentStep();
        return step == null ? null : step.bannerInstructions;
    }

    // Null when the route lacks the leg or the step.
    private RouteStep currentStep() {
        if (route == null || route.legs == null || legIndex < 0 || legIndex >= route.legs.size()) {
            return null;
        }
        List steps = route.legs.get(legIndex).steps;
        if (steps == null || stepIndex < 0 || stepIndex >= steps.size()) {
            return null;
        }
        return (RouteStep) steps.get(stepIndex);
    }
}
