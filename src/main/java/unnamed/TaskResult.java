package unnamed;

/** Play services' Task: the outcome of an asynchronous call, set once through its TaskSource. */
public class TaskResult {
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception error;

    public synchronized boolean isSuccess() {
        return complete && !canceled && error == null;
    }

    public synchronized Exception getError() {
        return error;
    }
}
