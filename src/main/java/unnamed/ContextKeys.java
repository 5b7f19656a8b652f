package unnamed;

/** The keys of the context elements. */
public final class ContextKeys {
    /** The job that owns the coroutine (a TaskJob). */
    public static final Object JOB = "Job";
    /** The dispatcher that resumptions go through (a BackgroundContext). */
    public static final Object INTERCEPTOR = "ContinuationInterceptor";

    private ContextKeys() {
    }
}
