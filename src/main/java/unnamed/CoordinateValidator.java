package unnamed;

/** Takes a position for delivery; false when it is refused. */
public interface CoordinateValidator {
    boolean isValid(double latitude, double longitude);
}
