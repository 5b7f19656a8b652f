package unnamed;

/** Checks on the results a suspended computation is resumed with. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception of a Failure; any other result passes. */
    public static void throwIfFailure(Object result) {
        if (result instanceof Failure) {
            ResultChecks.<RuntimeException>sneakyThrow(((Failure) result).exception);
        }
    }

    /** Throws t as it is, checked or not. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
