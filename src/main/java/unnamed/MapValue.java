package unnamed;

/** A coroutine dispatcher: the context element, under CoroutineKey.INSTANCE, that runs blocks on its threads. */
public abstract class MapValue implements MapEntry {
    @Override
    public final Object getKey() {
        return CoroutineKey.INSTANCE;
    }

    /** Runs block on this dispatcher's threads, in the given context. */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /** A view of this dispatcher that runs at most parallelism blocks at once. */
    public MapValue limitedParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
        return new LimitedDispatcher(this, parallelism);
    }
}
