package unnamed;

/** The maneuver of a route step or intersection; type and modifier are null when unknown. */
public final class StepManeuver {
    public final ManeuverType type;
    public final ManeuverModifier modifier;
    public final String instruction;
    public final Integer exitNumber;
    public final GeoPoint location;

    public StepManeuver(ManeuverType type, ManeuverModifier modifier, String instruction, Integer exitNumber,
                        GeoPoint location) {
        this.type = type;
        this.modifier = modifier;
        this.instruction = instruction;
        this.exitNumber = exitNumber;
        this.location = location;
    }
}
