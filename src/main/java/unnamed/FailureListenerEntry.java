package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A failure listener of a task and the executor it runs on. */
public final class FailureListenerEntry {
    public final Executor executor;
    public final Consumer<Exception> listener;

    public FailureListenerEntry(Executor executor, Consumer<Exception> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Hands the error of a failed task to the listener; success and cancellation are not reported. */
    public final void onComplete(TaskResult task) {
        if (task.isSuccess() || task.canceled) {
            return;
        }
        Exception error = task.getError();
        executor.execute(() -> listener.accept(error));
    }
}
