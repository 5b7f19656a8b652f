package unnamed;

/** A runner of background housekeeping tasks, by name; no task is given to it. */
public final class TaskRunnerHolder {
    public static final TaskRunnerHolder DEFAULT = new TaskRunnerHolder("OkHttp TaskRunner");

    public TaskRunnerHolder(String name) {
    }
}
