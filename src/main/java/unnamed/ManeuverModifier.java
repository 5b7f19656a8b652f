package unnamed;

/** A Directions maneuver modifier; value is its text in the route ("slight left"). */
public enum ManeuverModifier {
    UTURN("uturn"),
    SHARP_RIGHT("sharp right"),
    RIGHT("right"),
    SLIGHT_RIGHT("slight right"),
    STRAIGHT("straight"),
    SLIGHT_LEFT("slight left"),
    LEFT("left"),
    SHARP_LEFT("sharp left");

    public final String value;

    ManeuverModifier(String value) {
        this.value = value;
    }
}
