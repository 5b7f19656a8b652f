package unnamed;

/** Telemetry settings of the Play-services client: which calls are logged and how they are batched. */
public final class Settings {
    public Settings(int version, boolean enabled, boolean timingEnabled, int batchPeriodMillis,
                    int maxInvocationsInBatch) {
    }
}
