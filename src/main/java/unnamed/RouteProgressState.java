package unnamed;

import org.maplibre.geojson.LineString;

/**
 * Progress along a route: the leg being driven, the progress on its current step and the route
 * line still ahead.
 */
public final class RouteProgressState {
    public final Leg leg;
    public final StepProgressState stepProgress;
    public final LineString geometry;

    public RouteProgressState(Leg leg, StepProgressState stepProgress, LineString geometry) {
        this.leg = leg;
        this.stepProgress = stepProgress;
        this.geometry = geometry;
    }

    public Leg currentLeg() {
        return leg;
    }

    public StepProgressState currentStepProgress() {
        return stepProgress;
    }

    /** A route leg; geometry is its polyline6. step is the step being driven, limit the speed limit there. */
    public static final class Leg {
        public final String geometry;
        public final Step step;
        public final SpeedLimit limit;

        public Leg(String geometry, Step step, SpeedLimit limit) {
            this.geometry = geometry;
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
}
