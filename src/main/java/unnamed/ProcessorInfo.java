package unnamed;

/** The processor count the coroutine runtime sizes its thread pools by. */
public final class ProcessorInfo {
    public static final int available = Math.max(1, Runtime.getRuntime().availableProcessors());

    private ProcessorInfo() {
    }
}
