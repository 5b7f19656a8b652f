package unnamed;

/** One reported call and the batching it goes out with (the ClientManager's message 18). */
public final class TelemetryEnvelope {
    public TelemetryEnvelope(SegmentParcel segment, int attempts, int intervalMillis, int percent) {
    }
}
