package unnamed;

/** The location cannot be obtained. */
public final class LocationException extends Exception {
    public LocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
