package unnamed;

/** Progress on one leg: the step being driven and the speed limit where the driver is. */
public final class LegState {
    /** The step being driven: its instruction and the driver's speed on it. */
    public static final class Step {
        public final Instruction instruction;
        public final double speed;

        public Step(Instruction instruction, double speed) {
            this.instruction = instruction;
            this.speed = speed;
        }
    }

    public static final class Instruction {
        public final ManeuverInfo maneuver;

        public Instruction(ManeuverInfo maneuver) {
            this.maneuver = maneuver;
        }
    }

    public static final class SpeedLimit {
        public final double limit;

        public SpeedLimit(double limit) {
            this.limit = limit;
        }

        public double value() {
            return limit;
        }
    }

    public final Step step;
    public final SpeedLimit limit;

    public LegState(Step step, SpeedLimit limit) {
        this.step = step;
        this.limit = limit;
    }

    public Step currentStep() {
        return step;
    }

    public SpeedLimit speedLimit() {
        return limit;
    }
}
