package unnamed;

/** Failures that name the offending value. */
public final class ErrorHelper {
    public static void failWithValue(String prefix, float value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    public static void failMissing(String message) {
        throw new NullPointerException(message);
    }
}
