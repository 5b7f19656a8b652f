package unnamed;

/** A length: value in metres, shown in the unit it was given in. */
public final class LengthValue {
    public final double value;
    public final LengthUnit unit;

    public LengthValue(double value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LengthValue && Double.compare(value, ((LengthValue) other).value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value / unit.factor + " " + unit.name;
    }
}
