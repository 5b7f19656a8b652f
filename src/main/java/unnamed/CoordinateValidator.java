package unnamed;

/** Takes a position for delivery; false when it is refused. */
public interface CoordinateValidator {
    boolean deliver(double latitude, double longitude);
}
