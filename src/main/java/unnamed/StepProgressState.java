package unnamed;

/** Progress on one step: the step and the metres left on it. */
public final class StepProgressState {
    public Step step;
    public double distanceRemaining;

    /** A route step of distance metres. */
    public static final class Step {
        public double distance;
    }
}
