package unnamed;

import java.util.ArrayDeque;

/** Outcome of an asynchronous request: success, failure with an error, or cancelled. */
public final class TaskResult {
    /** Listeners waiting for completion; notifyIfComplete runs them once the task is complete. */
    public final ArrayDeque<FailureListenerEntry> listenerQueue = new ArrayDeque<>();
    public volatile boolean canceled;
    private boolean complete;
    private Exception error;

    public final void setResult() {
        synchronized (this) {
            complete = true;
        }
        notifyIfComplete();
    }

    public final void setError(Exception error) {
        synchronized (this) {
            complete = true;
            this.error = error;
        }
        notifyIfComplete();
    }

    public final synchronized boolean isSuccess() {
        return complete && error == null && !canceled;
    }

    public final synchronized Exception getError() {
        return error;
    }

    public final void notifyIfComplete() {
        while (true) {
            FailureListenerEntry entry;
            synchronized (this) {
                if (!complete && !canceled) {
                    return;
                }
                entry = listenerQueue.poll();
            }
            if (entry == null) {
                return;
            }
            entry.onComplete(this);
        }
    }
}
