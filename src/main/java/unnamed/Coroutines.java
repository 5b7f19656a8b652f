package unnamed;

/** Coroutine helpers. */
public final class Coroutines {
    /** Returned by a suspending call whose result comes later, through its continuation. */
    public static final Object SUSPENDED = new Object();

    /** The continuation through which to resume; one without a dispatcher resumes directly. */
    public static Resumable intercepted(Resumable continuation) {
        return continuation;
    }
}
