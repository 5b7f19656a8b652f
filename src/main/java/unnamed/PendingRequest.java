package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

/**
 * One request run by a LaunchQueue (a route fetch or a reroute): the handle its task checks for
 * staleness and registers its connections with, so a cancel can cut them.
 */
public final class PendingRequest {
    public final long generation;
    /** Set when the request is replaced, timed out or torn down. */
    public volatile boolean cancelled;
    public boolean finished;
    /** Told the failure reason ("timeout", "busy") when the request ends without its task. */
    public Consumer<String> callback;
    public ScheduledFuture<?> timeout;
    private final ArrayList<ConnectionHandle> connections = new ArrayList<>();

    public PendingRequest(LaunchQueue queue, long generation, int kind) {
        this.generation = generation;
    }

    public boolean isActive() {
        return !cancelled;
    }

    /** Not cancelled, and its launch generation is still the latest. */
    public boolean isCurrent() {
        return !cancelled && LaunchRegistry.isCurrent(generation);
    }

    public void register(ConnectionHandle connection) {
        synchronized (connections) {
            if (!cancelled) {
                connections.add(connection);
                return;
            }
        }
        connection.close();
    }

    public void cancel() {
        cancelled = true;
        if (timeout != null) timeout.cancel(false);
        ArrayList<ConnectionHandle> open;
        synchronized (connections) {
            open = new ArrayList<>(connections);
            connections.clear();
        }
        for (ConnectionHandle connection : open) connection.close();
    }
}
