package unnamed;

/** Error and log helpers. */
public final class Logger3 {
    /** A failed requirement: throws IllegalArgumentException with message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
