package unnamed;

/** A unit of length, by its size in metres. */
public final class LengthUnit {
    public static final LengthUnit meters = new LengthUnit("meters", 1.0);
    public static final LengthUnit kilometers = new LengthUnit("kilometers", 1000.0);

    public final String name;
    public final double metersPerUnit;

    public LengthUnit(String name, double metersPerUnit) {
        this.name = name;
        this.metersPerUnit = metersPerUnit;
    }
}
