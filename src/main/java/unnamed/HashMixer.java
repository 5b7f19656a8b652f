package unnamed;

/** Steps of a generated hashCode. */
public final class HashMixer {
    /** Adds the value's hash to the running hash, then multiplies by the next step's factor. */
    public static int mix(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    private HashMixer() {
    }
}
