package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Runs the screen's route requests off the UI thread, one slot for a reroute (primary) and one for
 * the launch's route fetch (secondary), each given up after a timeout.
 */
public final class LaunchQueue {
    /** A request's work; it checks its handle for staleness. */
    public interface Task {
        void run(PendingRequest handle) throws Exception;
    }

    static final long TIMEOUT_MS = 60000L;

    public final Object lock = new Object();
    public boolean running;
    public PendingRequest primaryTask;
    public Future<?> primaryFuture;
    public PendingRequest secondaryTask;
    public Future<?> secondaryFuture;
    public final ThreadPoolExecutor workers = new ThreadPoolExecutor(0, 2, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new NamedThreadFactory((byte) 1));
    public final ScheduledExecutorService timer = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory((byte) 2));
    /** An EventSink that DispatchTask hands codes to; none is set by the screen. */
    public Object sink;

    /** Replaces whatever runs with the launch's task for this generation. */
    public void schedule(long generation, Task task, Consumer<String> callback) {
        PendingRequest request = new PendingRequest(this, generation, 1);
        request.callback = callback;
        synchronized (lock) {
            cancel(primaryTask, primaryFuture);
            cancel(secondaryTask, secondaryFuture);
            primaryTask = null;
            primaryFuture = null;
            secondaryTask = request;
            running = true;
            try {
                request.timeout = timer.schedule(new DispatchRunnable(this, request, (byte) 0), TIMEOUT_MS, TimeUnit.MILLISECONDS);
                secondaryFuture = workers.submit(new QueuedTask(this, request, task, (byte) 9));
                return;
            } catch (RejectedExecutionException e) {
                secondaryTask = null;
                running = false;
            }
        }
        complete(request, "busy");
    }

    /** The request's timeout: it is cancelled and its callback told "timeout". */
    public void dispatch(PendingRequest request) {
        synchronized (lock) {
            if (request.finished) return;
            release(request);
        }
        request.cancel();
        complete(request, "timeout");
    }

    /** Frees the request's slot; call under lock. */
    void release(PendingRequest request) {
        if (primaryTask == request) {
            if (primaryFuture != null) primaryFuture.cancel(true);
            primaryTask = null;
            primaryFuture = null;
        } else if (secondaryTask == request) {
            if (secondaryFuture != null) secondaryFuture.cancel(true);
            secondaryTask = null;
            secondaryFuture = null;
        }
        running = primaryTask != null || secondaryTask != null;
    }

    /** Ends the request once; a non-null result goes to its callback. */
    public static void complete(PendingRequest request, String result) {
        synchronized (request) {
            if (request.finished) return;
            request.finished = true;
        }
        if (request.timeout != null) request.timeout.cancel(false);
        if (result != null && request.callback != null) request.callback.accept(result);
    }

    public static void cancel(PendingRequest task, Future<?> future) {
        if (task != null) task.cancel();
        if (future != null) future.cancel(true);
    }
}
