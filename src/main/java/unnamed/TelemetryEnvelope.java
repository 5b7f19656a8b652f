package unnamed;

/** One reported call and the batching it goes out with (the ClientManager's message 18). */
public final class TelemetryEnvelope {
    public final SegmentParcel segment;
    public final int attempts;
    public final int intervalMillis;
    public final int percent;

    public TelemetryEnvelope(SegmentParcel segment, int attempts, int intervalMillis, int percent) {
        this.segment = segment;
        this.attempts = attempts;
        this.intervalMillis = intervalMillis;
        this.percent = percent;
    }
}
