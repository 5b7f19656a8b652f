package unnamed;

/**
 * A producer coroutine and its channel: the block sends values into the channel, the consumer
 * receives them. The channel closes when the block completes; cancelling the producer closes it
 * with the cancellation.
 */
public class ChannelScope extends LaunchedJob {
    public final BufferedChannel channel;

    public ChannelScope(TaskContext parentContext, BufferedChannel channel) {
        super(parentContext);
        this.channel = channel;
    }

    /** Sends value without suspending; false if the channel is closed or full. */
    public boolean offer(Object value) {
        return channel.offer(value);
    }

    /** handler runs when the channel closes. */
    public void invokeOnClose(Releasable handler) {
        channel.invokeOnClose(handler);
    }

    @Override
    public void cancel(Throwable cause) {
        super.cancel(cause);
        channel.close(cancellationCause());
    }

    @Override
    protected void afterCompletion(Object result) {
        channel.close(result instanceof Failure ? ((Failure) result).exception : null);
        super.afterCompletion(result);
    }
}
