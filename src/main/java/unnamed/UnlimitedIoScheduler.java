package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared scheduler of blocking work: a new daemon thread whenever all are busy, idle threads
 * ending after a minute. Its limited views are Dispatchers.IO and Dispatchers.Default.
 */
public final class UnlimitedIoScheduler extends MapValue {
    public static final UnlimitedIoScheduler instance = new UnlimitedIoScheduler();

    private final AtomicInteger threadCount = new AtomicInteger();
    private final ExecutorService threads = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(), block -> {
                Thread thread = new Thread(block, "DefaultDispatcher-worker-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private UnlimitedIoScheduler() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        threads.execute(block);
    }

    @Override
    public String toString() {
        return "UnlimitedIoScheduler";
    }
}
