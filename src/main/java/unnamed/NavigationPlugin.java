package unnamed;

import java.util.List;

/** A milestone of the navigation: for each step reached it may give an instruction to announce. */
public abstract class NavigationPlugin {
    /** What this milestone has already announced. */
    public final RouteStepStore store;

    protected NavigationPlugin(RouteStepStore store) {
        this.store = store;
    }

    /** The instruction to announce on reaching this step, or null. */
    public abstract String instruction(DirectionsRouteModel route, int leg, int step);

    /** The step's maneuver instruction, or null. */
    protected static String stepInstruction(DirectionsRouteModel route, int leg, int step) {
        RouteStep routeStep = route.legs.get(leg).steps.get(step);
        return routeStep == null || routeStep.maneuver == null ? null : routeStep.maneuver.instruction;
    }

    protected static boolean isLastStep(DirectionsRouteModel route, int leg, int step) {
        List<RouteStep> steps = route.legs.get(leg).steps;
        return step == steps.size() - 1;
    }
}
