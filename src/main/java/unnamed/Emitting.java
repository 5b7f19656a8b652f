package unnamed;

import java.util.concurrent.CancellationException;

/** Forwarding a producer's channel into a collector. */
public final class Emitting {
    private Emitting() {
    }

    /**
     * Emits every value the producer sends to collector until its channel closes. With consume,
     * the producer is cancelled if the forwarding fails or is cancelled.
     */
    public static Object emitAllFrom(Emitter collector, ChannelScope producer, boolean consume, Resumable cont) {
        return new EmitAll(collector, producer, consume, cont).invokeSuspend(UnitValue.INSTANCE);
    }

    private static final class EmitAll extends ContinuationBase {
        private final Emitter collector;
        private final ChannelScope producer;
        private final boolean consume;
        /** 0 takes the next value, 1 resumes with a received value, 2 resumes after an emit. */
        private int label;

        EmitAll(Emitter collector, ChannelScope producer, boolean consume, Resumable completion) {
            super(completion);
            this.collector = collector;
            this.producer = producer;
            this.consume = consume;
        }

        @Override
        public Object invokeSuspend(Object result) {
            try {
                ResultChecks.throwIfFailure(result);
                Object value = result;
                while (true) {
                    if (label != 1) {
                        // The label is set first: the value may arrive on another thread at once.
                        label = 1;
                        CancellableCall call = ContinuationSupport.cancellableFor(intercepted());
                        value = producer.channel.receive(call);
                        if (value == SuspendMarker.COROUTINE_SUSPENDED) value = call.getResult();
                        else call.releaseClaim();
                        if (value == SuspendMarker.COROUTINE_SUSPENDED) return value;
                    }
                    label = 0;
                    if (value == BufferedChannel.CLOSED) {
                        Throwable cause = producer.channel.closeCause();
                        if (cause != null && !(cause instanceof CancellationException)) ResultChecks.throwIfFailure(new Failure(cause));
                        return UnitValue.INSTANCE;
                    }
                    label = 2;
                    if (collector.emit(value, this) == SuspendMarker.COROUTINE_SUSPENDED) return SuspendMarker.COROUTINE_SUSPENDED;
                    label = 0;
                }
            } catch (Throwable t) {
                if (consume) producer.cancel(t instanceof CancellationException ? t : new CancellationException("Consumer failed").initCause(t));
                throw t;
            }
        }
    }
}
