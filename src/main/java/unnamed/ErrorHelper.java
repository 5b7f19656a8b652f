package unnamed;

/** Shared error helpers that the code reaches under this name. */
public final class ErrorHelper {
    /** Throws a RuntimeException with the message, caused by error. */
    public static void throwWrapped(String message, Exception error) {
        throw new RuntimeException(message, error);
    }
    public static void failWithValue(String prefix, float value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    public static void failMissing(String message) {
        throw new NullPointerException(message);
    }
}
