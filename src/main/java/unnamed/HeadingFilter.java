package unnamed;

/** A value with the elapsed-realtime millis of its last update; kind 2 holds the filtered heading (Float, degrees). */
public final class HeadingFilter {
    public final byte kind;
    public Object heading;
    public long lastUpdateMs;

    public HeadingFilter(byte kind) {
        this.kind = kind;
    }
}
