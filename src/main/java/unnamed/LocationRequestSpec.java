package unnamed;

/** A location request: milliseconds between updates and the quality asked for. */
public final class LocationRequestSpec {
    public final long intervalMillis;
    public final int quality;

    public LocationRequestSpec(long intervalMillis, int quality) {
        this.intervalMillis = intervalMillis;
        this.quality = quality;
    }
}
