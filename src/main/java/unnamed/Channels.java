package unnamed;

/** Suspending helpers of producers. */
public final class Channels {
    private Channels() {
    }

    /**
     * Suspends the producer's block until its channel closes or its job is cancelled, then runs
     * block (which unregisters what fed the channel). Must be called from the producer itself.
     */
    public static Object awaitClose(ChannelScope scope, Releasable block, Resumable cont) {
        if (cont.getContext().get(ContextKeys.JOB) != scope) {
            Errors.raise("awaitClose() can only be invoked from the producer context");
        }
        AfterClose frame = new AfterClose(block, cont);
        CancellableCall call = ContinuationSupport.cancellableFor(frame.intercepted());
        scope.invokeOnClose(() -> {
            call.resume(UnitValue.INSTANCE);
            return UnitValue.INSTANCE;
        });
        Object result;
        try {
            result = call.getResult();
        } catch (Throwable t) {
            block.release();
            throw t;
        }
        if (result == SuspendMarker.COROUTINE_SUSPENDED) return result;
        block.release();
        return UnitValue.INSTANCE;
    }

    /** Runs the close action once the wait ends, however it ends. */
    private static final class AfterClose extends ContinuationBase {
        private final Releasable block;

        AfterClose(Releasable block, Resumable completion) {
            super(completion);
            this.block = block;
        }

        @Override
        public Object invokeSuspend(Object result) {
            try {
                ResultChecks.throwIfFailure(result);
            } finally {
                block.release();
            }
            return UnitValue.INSTANCE;
        }
    }
}
