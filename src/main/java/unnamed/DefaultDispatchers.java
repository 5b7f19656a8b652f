/*
 * Gives background work one shared context backed by a fixed thread pool sized to the processor
 * count, with at least two threads even on a single-core device.
 */
package unnamed;

import java.util.concurrent.Executors;

/** The dispatcher for background work, a pool of daemon threads. */
public final class DefaultDispatchers {
    public static final BackgroundContext DEFAULT = new BackgroundContext(
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "DefaultDispatcher-worker");
                // Daemon threads, so idle workers never keep the process alive.
                thread.setDaemon(true);
                return thread;
            }));

    private DefaultDispatchers() {
    }
}
