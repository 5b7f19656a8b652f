package unnamed;

/** Announces each new step's instruction once, except a leg's last (arrival) step. */
public final class RouteStepPlugin extends NavigationPlugin {
    public RouteStepPlugin(RouteStepStore store) {
        super(store);
    }

    @Override
    public String instruction(DirectionsRouteModel route, int leg, int step) {
        if (leg == store.leg && step == store.step || isLastStep(route, leg, step)) {
            return null;
        }
        store.leg = leg;
        store.step = step;
        return stepInstruction(route, leg, step);
    }
}
