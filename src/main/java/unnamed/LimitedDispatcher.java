package unnamed;

import java.util.ArrayDeque;

/**
 * Runs blocks on its parent dispatcher, at most parallelism at a time: a block dispatched while all
 * workers are busy waits its turn in the queue.
 */
public final class LimitedDispatcher extends MapValue {
    public final MapValue parent;
    public final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int runningWorkers;

    public LimitedDispatcher(MapValue parent, int parallelism) {
        this.parent = parent;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (queue) {
            queue.add(block);
            if (runningWorkers >= parallelism) {
                return;
            }
            runningWorkers++;
        }
        parent.dispatch(context, this::drain);
    }

    /** A worker: runs queued blocks until the queue is empty. */
    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    runningWorkers--;
                    return;
                }
            }
            try {
                next.run();
            } catch (Throwable e) {
                Thread current = Thread.currentThread();
                current.getUncaughtExceptionHandler().uncaughtException(current, e);
            }
        }
    }

    @Override
    public String toString() {
        return parent + ".limitedParallelism(" + parallelism + ")";
    }
}
