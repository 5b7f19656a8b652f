package unnamed;

import java.io.Serializable;

/**
 * A frame of a suspending computation. invokeSuspend runs it up to its next suspension or its end;
 * at the end the result goes to completion, the caller's frame.
 */
public abstract class ContinuationBase implements Resumable, Serializable {
    public final Resumable completion;
    private transient Resumable intercepted;

    protected ContinuationBase(Resumable completion) {
        this.completion = completion;
    }

    @Override
    public TaskContext getContext() {
        return completion != null ? completion.getContext() : EmptyTaskContext.INSTANCE;
    }

    /** Runs this frame with the result it was resumed with; COROUTINE_SUSPENDED when it suspends again. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public final void resumeWith(Object result) {
        ContinuationBase current = this;
        Object param = result;
        // Finished frames hand their result up the chain in a loop, not by recursion.
        while (true) {
            Resumable next = current.completion;
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == SuspendMarker.COROUTINE_SUSPENDED) return;
            } catch (Throwable t) {
                outcome = new Failure(t);
            }
            current.releaseIntercepted();
            if (next instanceof ContinuationBase) {
                current = (ContinuationBase) next;
                param = outcome;
            } else {
                if (next != null) {
                    next.resumeWith(outcome);
                } else {
                    ResultChecks.throwIfFailure(outcome);
                }
                return;
            }
        }
    }

    /** This frame resuming through its context's dispatcher; the frame itself without one. */
    public final Resumable intercepted() {
        Resumable result = intercepted;
        if (result == null) {
            BackgroundContext dispatcher = (BackgroundContext) getContext().get(ContextKeys.INTERCEPTOR);
            result = dispatcher == null ? this : dispatcher.dispatched(this);
            intercepted = result;
        }
        return result;
    }

    /** Drops the cached dispatching wrapper once the frame is done with it. */
    public void releaseIntercepted() {
        intercepted = null;
    }
}
