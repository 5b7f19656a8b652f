package unnamed;

/** Error helpers. */
public final class ErrorHelper {
    /** Throws a RuntimeException with the message, caused by error. */
    public static void throwWrapped(String message, Exception error) {
        throw new RuntimeException(message, error);
    }
}
