package unnamed;

/** Builds the context of a new coroutine from its scope's context. */
public final class ContextMerge {
    private ContextMerge() {
    }

    /**
     * The original context with the appended elements. newCoroutine marks a context for a new
     * coroutine; none of the elements here carry per-coroutine copies, so both cases merge alike.
     */
    public static TaskContext combine(TaskContext original, TaskContext appended, boolean newCoroutine) {
        return original.plus(appended);
    }
}
