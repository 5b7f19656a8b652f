package unnamed;

/** Argument checks and their errors. */
public final class ParameterErrors {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
