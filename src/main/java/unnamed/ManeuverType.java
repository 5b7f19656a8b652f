package unnamed;

/** A maneuver's type as the Directions answer names it ("turn", "continue", "roundabout", ...). */
public final class ManeuverType {
    public final String name;

    public ManeuverType(String name) {
        this.name = name;
    }
}
