package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A suspended call that something else resumes once. The suspending code returns getResult():
 * the result at once if it came first, or COROUTINE_SUSPENDED, after which the result is passed
 * to the delegate. After initCancellability, cancelling the caller's job resumes the call with a
 * CancellationException.
 */
public final class CancellableCall implements Resumable {
    /** Mode 1: a result arriving after the caller's job was cancelled is replaced by the cancellation. */
    public final int resumeMode;
    public final Resumable delegate;
    private boolean completed;
    private boolean suspended;
    private Object result;
    private Releasable cancelHandler;
    private Releasable parentHandle;

    public CancellableCall(int resumeMode, Resumable delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    @Override
    public TaskContext getContext() {
        return delegate.getContext();
    }

    /** Ties this call to the caller's job, so that cancelling the job cancels the call. */
    public void initCancellability() {
        TaskJob parent = (TaskJob) getContext().get(ContextKeys.JOB);
        if (parent == null) return;
        Releasable handle = parent.invokeOnCompletion(() -> {
            if (parent.isCancelled()) cancel(parent.cancellationCause());
            return UnitValue.INSTANCE;
        });
        synchronized (this) {
            if (!completed) {
                parentHandle = handle;
                return;
            }
        }
        handle.release();
    }

    public void resume(Object value) {
        resumeWith(value);
    }

    /** Completes the call; a call already completed (resumed or cancelled) ignores it. */
    @Override
    public void resumeWith(Object value) {
        tryResume(value);
    }

    /** Completes the call with value; false, leaving it as it was, if it had already completed. */
    public boolean tryResume(Object value) {
        if (resumeMode == 1 && !(value instanceof Failure)) {
            TaskJob parent = (TaskJob) getContext().get(ContextKeys.JOB);
            if (parent != null && parent.isCancelled()) value = new Failure(parent.cancellationCause());
        }
        boolean dispatch;
        Releasable handle;
        synchronized (this) {
            if (completed) return false;
            completed = true;
            result = value;
            dispatch = suspended;
            handle = parentHandle;
            parentHandle = null;
        }
        if (handle != null) handle.release();
        if (dispatch) delegate.resumeWith(value);
        return true;
    }

    /** Cancels the call: its cancellation handler runs, then it resumes with the cancellation. */
    public void cancel(Throwable cause) {
        Releasable handler;
        synchronized (this) {
            if (completed) return;
            handler = cancelHandler;
        }
        if (handler != null) handler.release();
        resumeWith(new Failure(cause instanceof CancellationException ? cause
                : (CancellationException) new CancellationException("Call was cancelled").initCause(cause)));
    }

    /** handler runs if the call is cancelled. */
    public void onCancellation(Releasable handler) {
        synchronized (this) {
            cancelHandler = handler;
        }
    }

    /** The result if the call has completed, else COROUTINE_SUSPENDED; a failure is thrown. */
    public Object getResult() {
        Object value;
        synchronized (this) {
            if (!completed) {
                suspended = true;
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
            value = result;
        }
        ResultChecks.throwIfFailure(value);
        return value;
    }

    /** Gives up the call before it suspended: it no longer listens to the caller's job. */
    public void releaseClaim() {
        Releasable handle;
        synchronized (this) {
            handle = parentHandle;
            parentHandle = null;
        }
        if (handle != null) handle.release();
    }
}
