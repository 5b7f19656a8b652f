package unnamed;

/** Progress along a route: the leg being driven and the progress on its current step. */
public final class RouteProgressState {
    public final Leg leg;
    public final StepProgressState stepProgress;

    public RouteProgressState(Leg leg, StepProgressState stepProgress) {
        this.leg = leg;
        this.stepProgress = stepProgress;
    }

    public Leg currentLeg() {
        return leg;
    }

    public StepProgressState currentStepProgress() {
        return stepProgress;
    }

    /** A route leg; geometry is its polyline6. */
    public static final class Leg {
        public final String geometry;

        public Leg(String geometry) {
            this.geometry = geometry;
        }
    }
}
