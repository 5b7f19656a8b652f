package unnamed;

/** A unit of length, by its size in metres. */
public final class DistanceUnit {
    public static final DistanceUnit METERS = new DistanceUnit(1.0);

    public final double meters;

    public DistanceUnit(double meters) {
        this.meters = meters;
    }
}
