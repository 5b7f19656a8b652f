package unnamed;

import java.util.concurrent.CancellationException;

/** Starts blocks in the current thread. */
public final class CoroutineStarter {
    private CoroutineStarter() {
    }

    /**
     * Runs block(receiver) at once with coroutine as its completion. Returns its result when it
     * finishes without suspending (throwing its failure), else COROUTINE_SUSPENDED, and the
     * coroutine resumes its caller later. Without alwaysThrow, the coroutine's own cancellation is
     * not thrown: it completes quietly and the caller learns it from the cancelled job.
     */
    public static Object startUndispatched(ScopedCoroutine coroutine, boolean alwaysThrow, Object receiver,
                                           TwoArgFunction<Object, Object, Object> block) {
        Object result;
        try {
            result = block.invoke(receiver, coroutine);
        } catch (Throwable t) {
            result = new Failure(t);
        }
        if (result == SuspendMarker.COROUTINE_SUSPENDED) return result;
        coroutine.complete(result);
        if (result instanceof Failure) {
            Throwable failure = ((Failure) result).exception;
            if (!alwaysThrow && failure instanceof CancellationException && coroutine.isCancelled()) {
                return SuspendMarker.COROUTINE_SUSPENDED;
            }
            ResultChecks.throwIfFailure(result);
        }
        return result;
    }
}
