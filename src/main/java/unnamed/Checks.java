package unnamed;

/** Shared argument checks. */
public abstract class Checks {
    public static void failNull(String message) {
        throw new NullPointerException(message);
    }
}
