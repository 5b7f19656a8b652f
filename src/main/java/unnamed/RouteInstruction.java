package unnamed;

/** The instruction shown and spoken for the next maneuver. */
public final class RouteInstruction {
    /** The index of the route step it belongs to. */
    public final int step;
    public final String instruction;
    /** The maneuver type, e.g. "turn", "roundabout", "arrive". */
    public final String type;
    public final String modifier;
    /** The turn's angle relative to the direction of travel, degrees clockwise. */
    public final Double turnAngle;
    /** Metres to the maneuver. */
    public final long distance;
    /** The reference of the instruction record it comes from. */
    public final String id;
    /** A follow-up line, such as "then 90 m: …", or null. */
    public final String detail;
    public final Integer exitNumber;

    public RouteInstruction(int step, String instruction, String type, String modifier, Double turnAngle, long distance,
                            String id, String detail, Integer exitNumber) {
        this.step = step;
        this.instruction = instruction;
        this.type = type;
        this.modifier = modifier;
        this.turnAngle = turnAngle;
        this.distance = distance;
        this.id = id;
        this.detail = detail;
        this.exitNumber = exitNumber;
    }

    public RouteInstruction(int step, String instruction, String type, String modifier, Double turnAngle, long distance, String id) {
        this(step, instruction, type, modifier, turnAngle, distance, id, null, null);
    }
}
