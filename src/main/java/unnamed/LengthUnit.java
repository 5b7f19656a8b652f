package unnamed;

/** A unit of length, by its size in metres. */
public final class LengthUnit {
    public static final LengthUnit meters = new LengthUnit("meters", 1.0);
    public static final LengthUnit kilometers = new LengthUnit("kilometers", 1000.0);

    public final String name;
    /** Metres per unit. */
    public final double factor;

    public LengthUnit(String name, double factor) {
        this.name = name;
        this.factor = factor;
    }

    /** The length of amount of this unit. */
    public LengthValue of(double amount) {
        return new LengthValue(amount * factor, this);
    }
}
