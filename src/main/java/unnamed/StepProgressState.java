package unnamed;

/** Progress on one step: the step and the metres left on it. */
public final class StepProgressState {
    public final Step step;
    public final double distanceRemaining;

    public StepProgressState(Step step, double distanceRemaining) {
        this.step = step;
        this.distanceRemaining = distanceRemaining;
    }

    /** A route step of distance metres. */
    public static final class Step {
        public final double distance;

        public Step(double distance) {
            this.distance = distance;
        }
    }
}
