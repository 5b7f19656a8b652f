package unnamed;

/** The result of an asynchronous Play-services task, once it completes. */
public class TaskResult {
    public boolean complete;
    public Object result;
    public Exception exception;
}
