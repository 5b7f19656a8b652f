package unnamed;

/** Lengths in metres expressed in other units. */
public final class DistanceConversion {
    private DistanceConversion() {
    }

    public static double valueIn(double meters, DistanceUnit unit) {
        return meters / unit.meters;
    }
}
