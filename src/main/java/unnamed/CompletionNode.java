package unnamed;

/** A handler a job calls when it completes (or, if isOnCancelling, as soon as it starts cancelling). */
public abstract class CompletionNode {
    public abstract boolean isOnCancelling();

    /** cause is the job's failure, or null when it completed normally. */
    public abstract void invoke(Throwable cause);
}
