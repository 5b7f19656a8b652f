package unnamed;

/** A unit of angle, by its size in degrees; attached to a body, it also measures arcs on it. */
public final class AngleUnit {
    public final String symbol;
    public final double degrees;
    /** The body whose arcs this unit measures, once attached. */
    public Earth body;

    public AngleUnit(String symbol, double degrees) {
        this.symbol = symbol;
        this.degrees = degrees;
    }

    public void attach(Earth body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
