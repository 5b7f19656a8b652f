package unnamed;

/** Shared executors for task listeners. */
public final class TaskExecutorHolder {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();

    private TaskExecutorHolder() {
    }
}
