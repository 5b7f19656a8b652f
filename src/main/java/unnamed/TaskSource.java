package unnamed;

/** Play services' TaskCompletionSource: completes its task once, with a result or an error. */
public class TaskSource {
    public final TaskResult task = new TaskResult();

    public void setResult(Object result) {
        synchronized (task) {
            complete();
        }
    }

    public void setError(Exception error) {
        synchronized (task) {
            complete();
            task.error = error;
        }
    }

    private void complete() {
        if (task.complete) {
            throw new IllegalStateException("Task is already complete");
        }
        task.complete = true;
    }
}
