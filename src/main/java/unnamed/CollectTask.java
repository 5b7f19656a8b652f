package unnamed;

/** Runs a source's block into a sink; values after cancellation are dropped. */
public final class CollectTask implements Runnable {
    public final TaggedHolder source;
    public final ValueSink sink;
    public volatile boolean cancelled;

    public CollectTask(TaggedHolder source, ValueSink sink, Object state, byte kind) {
        this.source = source;
        this.sink = sink;
    }

    @Override
    public void run() {
        WorkBlock block = (WorkBlock) source.secondary;
        block.run(source.getOutput(), value -> {
            if (!cancelled) {
                sink.emit(value);
            }
        });
    }
}
