package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background housekeeping tasks on one daemon thread. */
public final class TaskRunnerHolder {
    public static final TaskRunnerHolder DEFAULT = new TaskRunnerHolder("OkHttp TaskRunner");

    public final String name;
    public final ExecutorService executor;

    public TaskRunnerHolder(String name) {
        this.name = name;
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
