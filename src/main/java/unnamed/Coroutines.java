package unnamed;

import java.util.concurrent.CancellationException;

/** Coroutine helpers. */
public final class Coroutines {
    /** Returned by a suspending call whose result comes later, through its continuation. */
    public static final Object SUSPENDED = new Object();

    /** The continuation through which to resume; one without a dispatcher resumes directly. */
    public static Resumable intercepted(Resumable continuation) {
        return continuation;
    }

    /** Launches block in scope as a child of the scope's job, on the default dispatcher if none is set. */
    public static LaunchedJob startJob(TaskScope scope, TwoArgFunction<Object, Object, Object> block) {
        TaskContext context = scope.scopeContext();
        if (context.get(ContextKeys.INTERCEPTOR) == null) context = context.plus(DefaultDispatchers.DEFAULT);
        LaunchedJob job = new LaunchedJob(context);
        job.start(StartMode.DEFAULT, job, block);
        return job;
    }

    /**
     * Runs block in the caller's context with context's elements added and returns its result to
     * the caller. With the same dispatcher it runs at once; with another one, it is dispatched
     * there and the caller is resumed on its own dispatcher afterwards.
     */
    public static Object runWith(TaskContext context, TwoArgFunction<Object, Object, Object> block, Resumable cont) {
        TaskContext oldContext = cont.getContext();
        TaskContext newContext = oldContext.plus(context);
        TaskJob job = (TaskJob) newContext.get(ContextKeys.JOB);
        if (job != null && job.isCancelled()) {
            throw (CancellationException) new CancellationException("Job was cancelled").initCause(job.cancellationCause());
        }
        if (newContext.get(ContextKeys.INTERCEPTOR) == oldContext.get(ContextKeys.INTERCEPTOR)) {
            ScopedCoroutine coroutine = new ScopedCoroutine(cont, newContext);
            return CoroutineStarter.startUndispatched(coroutine, true, coroutine, block);
        }
        CancellableCall call = new CancellableCall(1, intercepted(cont));
        ScopedCoroutine coroutine = new ScopedCoroutine(call, newContext);
        coroutine.start(StartMode.DEFAULT, coroutine, block);
        return call.getResult();
    }
}
