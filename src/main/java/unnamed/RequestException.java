package unnamed;

/**
 * A directions request that cannot be made as built; code is 0 for a bad parameter.
 */
public final class RequestException extends RuntimeException {
    public RequestException(String message, int code) {
        super(message);
    }
}
