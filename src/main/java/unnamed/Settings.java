package unnamed;

/** Telemetry settings of the Play-services client: which calls are logged and how they are batched. */
public final class Settings {
    public final int version;
    /** Whether method invocations are logged. */
    public final boolean enabled;
    public final boolean timingEnabled;
    public final int batchPeriodMillis;
    public final int maxInvocationsInBatch;

    public Settings(int version, boolean enabled, boolean timingEnabled, int batchPeriodMillis,
                    int maxInvocationsInBatch) {
        this.version = version;
        this.enabled = enabled;
        this.timingEnabled = timingEnabled;
        this.batchPeriodMillis = batchPeriodMillis;
        this.maxInvocationsInBatch = maxInvocationsInBatch;
    }
}
