package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * A job: active until it ends by completing or by being cancelled. Handlers run once, when it
 * ends.
 */
public class TaskJob extends TaskContext implements Cancellable {
    private final ArrayList<Releasable> handlers = new ArrayList<>();
    private boolean ended;
    private Throwable cancelCause;

    public TaskJob() {
        super(ContextKeys.JOB);
    }

    public boolean isActive() {
        synchronized (handlers) {
            return !ended;
        }
    }

    public boolean isCancelled() {
        synchronized (handlers) {
            return cancelCause != null;
        }
    }

    /** The cause this job was cancelled with, or null. */
    public Throwable cancellationCause() {
        synchronized (handlers) {
            return cancelCause;
        }
    }

    @Override
    public void cancel(Throwable cause) {
        end(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    /** Ends the job, as cancelled when cause is non-null; false if it had already ended. */
    protected boolean end(Throwable cause) {
        ArrayList<Releasable> toRun;
        synchronized (handlers) {
            if (ended) return false;
            ended = true;
            cancelCause = cause;
            toRun = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Releasable handler : toRun) {
            handler.release();
        }
        return true;
    }

    /**
     * Runs handler once this job has ended, at once if it already has. The returned action
     * unregisters the handler.
     */
    public Releasable invokeOnCompletion(Releasable handler) {
        synchronized (handlers) {
            if (!ended) {
                handlers.add(handler);
                return () -> {
                    synchronized (handlers) {
                        handlers.remove(handler);
                    }
                    return UnitValue.INSTANCE;
                };
            }
        }
        handler.release();
        return () -> UnitValue.INSTANCE;
    }
}
