package unnamed;

import java.util.ArrayDeque;

/** Play services' Task: the outcome of an asynchronous call, set once through its TaskSource. */
public class TaskResult {
    public boolean complete;
    public boolean canceled;
    public Exception error;

    public synchronized boolean isSuccess() {
        return complete && !canceled && error == null;
    }

    public synchronized Exception getError() {
        return error;
    }
    /** Listeners waiting for completion; notifyIfComplete runs them once the task is complete. */
    public final ArrayDeque<FailureListenerEntry> listenerQueue = new ArrayDeque<>();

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
