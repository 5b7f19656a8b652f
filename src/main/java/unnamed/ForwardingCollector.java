package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A collector that hands each value on to a sink while the producer it feeds is active (kind 3,
 * the kind its callers build); once the producer is cancelled, the collection stops with that
 * cancellation.
 */
public final class ForwardingCollector implements Emitter {
    public final ValueSink sink;
    public final ChannelScope channel;
    public final byte kind;

    public ForwardingCollector(ValueSink sink, ChannelScope channel, byte kind) {
        this.sink = sink;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Resumable cont) {
        switch (kind) {
            case 3:
                if (!channel.isActive()) {
                    Throwable cause = channel.cancellationCause();
                    throw cause instanceof CancellationException ? (CancellationException) cause
                            : (CancellationException) new CancellationException("Producer has ended").initCause(cause);
                }
                return sink.accept(value, cont);
            default:
                throw new IllegalStateException("No forwarding of kind " + kind);
        }
    }
}
