package unnamed;

/** A maneuver's direction modifier ("left", "slight right", "straight", ...). */
public final class ManeuverModifier {
    public final String value;

    public ManeuverModifier(String value) {
        this.value = value;
    }
}
