package unnamed;

/** Decides whether a coordinate may be published. */
public interface CoordinateValidator {
    boolean isValid(double latitude, double longitude);
}
