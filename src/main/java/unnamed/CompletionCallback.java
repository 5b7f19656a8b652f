package unnamed;

/** Play services' OnCompleteListener: told when a task completes. */
public interface CompletionCallback {
    void onComplete(TaskResult task);
}
