package unnamed;

/**
 * How the maneuver icon is drawn: kind 1 none, 2 arrow, 3 junction without direction, 4 roundabout
 * with its angle, 5 roundabout without an angle; angle is NaN when unused.
 */
public final class ManeuverRenderSpec {
    public final int kind;
    public final String type;
    public final String modifier;
    public final float angle;

    public ManeuverRenderSpec(int kind, String type, String modifier, float angle) {
        this.kind = kind;
        this.type = type;
        this.modifier = modifier;
        this.angle = angle;
    }
}
