package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A coroutine: a job that runs one block and completes with the block's result. Its context is
 * its parent context plus itself; a cancelled parent job cancels it. Cancelling ends the job at
 * once, while its block still finishes (with the cancellation) before completion is reported.
 */
public class LaunchedJob extends TaskJob implements Resumable, TaskScope {
    private final TaskContext context;
    private boolean completed;

    public LaunchedJob(TaskContext parentContext) {
        this.context = parentContext.plus(this);
        TaskJob parent = (TaskJob) parentContext.get(ContextKeys.JOB);
        if (parent != null) {
            Releasable detach = parent.invokeOnCompletion(() -> {
                if (parent.isCancelled()) cancel(parent.cancellationCause());
                return UnitValue.INSTANCE;
            });
            invokeOnCompletion(detach);
        }
    }

    @Override
    public TaskContext getContext() {
        return context;
    }

    /** The scope of the coroutines started in this one's block: its own context. */
    @Override
    public TaskContext scopeContext() {
        return context;
    }

    /** Runs block(receiver) through this coroutine's dispatcher, completing this job with its result. */
    public void start(StartMode mode, Object receiver, TwoArgFunction<Object, Object, Object> block) {
        if (mode == StartMode.DEFAULT && !isActive()) {
            resumeWith(new Failure(new CancellationException("Job was cancelled before it started")));
            return;
        }
        new BlockStart(receiver, block, this).intercepted().resumeWith(UnitValue.INSTANCE);
    }

    /** The block has finished: the job completes and reports it. */
    @Override
    public final void resumeWith(Object result) {
        if (complete(result)) afterCompletion(result);
    }

    /** Records the block's result and ends the job, without reporting; false if already completed. */
    public boolean complete(Object result) {
        synchronized (this) {
            if (completed) return false;
            completed = true;
        }
        end(result instanceof Failure ? ((Failure) result).exception : null);
        return true;
    }

    /** Reports the completion: a failure other than cancellation goes to the thread's handler. */
    protected void afterCompletion(Object result) {
        if (result instanceof Failure && !(((Failure) result).exception instanceof CancellationException)) {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, ((Failure) result).exception);
        }
    }

    /** The first frame of a started block: calls it once, then passes its result on. */
    private static final class BlockStart extends ContinuationBase {
        private final Object receiver;
        private final TwoArgFunction<Object, Object, Object> block;
        private boolean started;

        BlockStart(Object receiver, TwoArgFunction<Object, Object, Object> block, Resumable completion) {
            super(completion);
            this.receiver = receiver;
            this.block = block;
        }

        @Override
        public Object invokeSuspend(Object result) {
            ResultChecks.throwIfFailure(result);
            if (started) return result;
            started = true;
            return block.invoke(receiver, this);
        }
    }
}
