package unnamed;

/**
 * An intersection of a step in the server's extended approach guidance: its maneuver, its distance
 * into the step in metres and, for a roundabout, the exit maneuver.
 */
public final class IntersectionEntry {
    public final StepManeuver maneuver;
    public final double distance;
    public final StepManeuver exitManeuver;

    public IntersectionEntry(StepManeuver maneuver, double distance, StepManeuver exitManeuver) {
        this.maneuver = maneuver;
        this.distance = distance;
        this.exitManeuver = exitManeuver;
    }
}
