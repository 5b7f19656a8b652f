package unnamed;

/** A value with the elapsed-realtime millis of its last update; kind 2 holds the filtered heading (Float, degrees). */
public final class HeadingFilter {
    public Object heading;
    public long lastUpdateMs;

    public HeadingFilter(byte kind) {
    }
}
