package unnamed;

/** Told when a task completes. */
public interface CompletionCallback {
    void onComplete(TaskResult task);
}
