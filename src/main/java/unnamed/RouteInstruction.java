package unnamed;

/**
 * The instruction the screen shows: the step it belongs to, its text, maneuver type and modifier,
 * the roundabout turn angle and exit number, the distance to it in metres, an id for traces and a
 * detail line ("then ...") about a junction right after it.
 */
public final class RouteInstruction {
    public final int step;
    public final String instruction;
    public final String type;
    public final String modifier;
    public final Double turnAngle;
    public final long distance;
    public final String id;
    public final String detail;
    public final Integer exitNumber;

    public RouteInstruction(int step, String instruction, String type, String modifier, Double turnAngle,
                            long distance, String id, String detail, Integer exitNumber) {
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
