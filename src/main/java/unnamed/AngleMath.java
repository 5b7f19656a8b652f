package unnamed;

/** Angles expressed in units. */
public final class AngleMath {
    private AngleMath() {
    }

    /** The angle in unit; a normalized unit wraps it into one turn, e.g. -90 degrees gives 270. */
    public static double valueIn(Angle angle, AngleUnit unit) {
        double value = angle.valueDegrees / unit.degrees;
        if (unit.normalized) {
            double turn = 360.0 / unit.degrees;
            value = ((value % turn) + turn) % turn;
        }
        return value;
    }
}
