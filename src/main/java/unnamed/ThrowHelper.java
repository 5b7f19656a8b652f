package unnamed;

/** Failures of argument and state checks. */
public final class ThrowHelper {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reject(String message) {
        throw new IllegalStateException(message);
    }
}
