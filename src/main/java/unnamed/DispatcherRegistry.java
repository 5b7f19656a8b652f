package unnamed;

/** The shared dispatchers. */
public final class DispatcherRegistry {
    /** Dispatchers.Default: CPU work, as many blocks at once as processors (at least 2). */
    public static final MapValue DEFAULT =
            UnlimitedIoScheduler.instance.limitedParallelism(Math.max(2, ProcessorInfo.available));

    private DispatcherRegistry() {
    }
}
