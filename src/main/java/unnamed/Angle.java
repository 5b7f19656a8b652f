package unnamed;

/** An angle, held in degrees. */
public final class Angle {
    /** Plain degrees, any value. */
    public static final AngleUnit degrees = new AngleUnit(1.0, false);

    public final double valueDegrees;

    private Angle(double valueDegrees) {
        this.valueDegrees = valueDegrees;
    }

    public static Angle of(AngleUnit unit, double value) {
        return new Angle(value * unit.degrees);
    }
}
