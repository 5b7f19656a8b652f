package unnamed;

/** The pool of HTTP connections kept open for reuse; none is kept here. */
public final class ConnectionPoolState {
    public ConnectionPoolState(TaskRunnerHolder taskRunner) {
    }
}
