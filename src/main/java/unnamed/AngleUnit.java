package unnamed;

/** A unit of angle: its size in degrees, and whether values are normalized to one turn [0, full). */
public final class AngleUnit {
    /** Compass degrees: normalized to [0, 360). */
    public static final AngleUnit standard = new AngleUnit(1.0, true);

    public final double degrees;
    public final boolean normalized;

    public AngleUnit(double degrees, boolean normalized) {
        this.symbol = "deg";
        this.degrees = degrees;
        this.normalized = normalized;
    }
    public final String symbol;

    public AngleUnit(String symbol, double degrees) {
        this.symbol = symbol;
        this.degrees = degrees;
        this.normalized = false;
    }

    public void attach(Earth body) {
    }

    @Override
    public String toString() {
        return symbol;
    }
}
