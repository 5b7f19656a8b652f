package unnamed;

import org.maplibre.geojson.LineString;

/**
 * Progress along a route: the leg being driven, the progress on its current step and the route
 * line still ahead.
 */
public final class RouteProgressState {
    public Leg leg;
    public StepProgressState stepProgress;
    public LineString geometry;

    public Leg currentLeg() {
        return leg;
    }

    public StepProgressState currentStepProgress() {
        return stepProgress;
    }

    /** A route leg; geometry is its polyline6. step is the step being driven, limit the speed limit there. */
    public static final class Leg {
        public String geometry;
        public Step step;
        public SpeedLimit limit;

        public Step currentStep() {
            return step;
        }

        public SpeedLimit speedLimit() {
            return limit;
        }
    }

    /** The step being driven: its instruction and the driver's speed on it. */
    public static final class Step {
        public Instruction instruction;
        public double speed;
    }

    public static final class Instruction {
        public ManeuverInfo maneuver;
    }

    public static final class SpeedLimit {
        public double limit;

        public double value() {
            return limit;
        }
    }
}
