package unnamed;

/** One route-progress event of the navigation: the leg and step reached and that step's maneuver. */
public final class EventBus {
    /** The step's maneuver kind and its instruction text, which identifies the step. */
    public static final class Step {
        public final ManeuverType kind;
        public final String id;

        public Step(ManeuverType kind, String id) {
            this.kind = kind;
            this.id = id;
        }
    }

    public final int leg;
    public final int stepIndex;
    public final Step step;

    public EventBus(int leg, int stepIndex, RouteStep routeStep) {
        this.leg = leg;
        this.stepIndex = stepIndex;
        StepManeuver maneuver = routeStep == null ? null : routeStep.maneuver;
        this.step = maneuver == null ? null : new Step(maneuver.type, maneuver.instruction);
    }
}
