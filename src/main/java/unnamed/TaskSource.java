package unnamed;

/** Completes its task once, with a result or an error; later completions are ignored. */
public final class TaskSource {
    public final TaskResult task = new TaskResult();

    public void setResult(Object result) {
        synchronized (task) {
            if (task.complete) {
                return;
            }
            task.result = result;
            task.complete = true;
        }
    }

    public void setError(Exception error) {
        synchronized (task) {
            if (task.complete) {
                return;
            }
            task.exception = error;
            task.complete = true;
        }
    }
}
