package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

/** The HTTP connections kept open for reuse: up to 5 idle ones, each for 5 minutes. */
public final class ConnectionPoolState {
    public final TaskRunnerHolder taskRunner;
    public final int maxIdleConnections = 5;
    public final long keepAliveNanos = TimeUnit.MINUTES.toNanos(5);
    public final ConcurrentLinkedQueue<Object> connections = new ConcurrentLinkedQueue<>();

    public ConnectionPoolState(TaskRunnerHolder taskRunner) {
        this.taskRunner = taskRunner;
    }
}
