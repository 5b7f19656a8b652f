package unnamed;

/** Announces the arrival once per leg, when the leg's last step is reached. */
public final class NearestPointTracker extends NavigationPlugin {
    public NearestPointTracker(RouteStepStore store) {
        super(store);
    }

    @Override
    public String instruction(DirectionsRouteModel route, int leg, int step) {
        if (leg == store.leg || !isLastStep(route, leg, step)) {
            return null;
        }
        store.leg = leg;
        store.step = step;
        return stepInstruction(route, leg, step);
    }
}
