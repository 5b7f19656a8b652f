package unnamed;

/**
 * Wraps a collector so that values are only emitted from the job that collects: an emission from
 * another job breaks the flow's contract and throws. While an emission is suspended, this frame
 * stands between the downstream collector and the emitting caller.
 */
public final class CheckedCollector extends ContinuationBase implements Emitter {
    public final Emitter collector;
    public final TaskContext collectContext;
    private Resumable caller;

    public CheckedCollector(Emitter collector, TaskContext collectContext) {
        super(null);
        this.collector = collector;
        this.collectContext = collectContext;
    }

    @Override
    public TaskContext getContext() {
        return collectContext;
    }

    @Override
    public Object emit(Object value, Resumable cont) {
        TaskContext emitting = cont.getContext();
        TaskJob job = (TaskJob) emitting.get(ContextKeys.JOB);
        if (job != null && !job.isActive()) {
            ResultChecks.throwIfFailure(new Failure(job.cancellationCause()));
        }
        if (job != collectContext.get(ContextKeys.JOB)) {
            throw new IllegalStateException("Flow invariant is violated: emission from another coroutine is detected ("
                    + emitting + " instead of " + collectContext + ")");
        }
        caller = cont;
        Object result = collector.emit(value, this);
        if (result != SuspendMarker.COROUTINE_SUSPENDED) caller = null;
        return result;
    }

    /** The downstream collector finished a suspended emission: the emitting caller goes on. */
    @Override
    public Object invokeSuspend(Object result) {
        Resumable resumed = caller;
        caller = null;
        if (resumed != null) resumed.resumeWith(result);
        return SuspendMarker.COROUTINE_SUSPENDED;
    }
}
