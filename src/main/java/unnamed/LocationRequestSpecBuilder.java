package unnamed;

/** Builds a location request: interval and quality (100 high accuracy, 102 balanced, 104 low power). */
public final class LocationRequestSpecBuilder {
    private final long intervalMillis;
    private int quality = 102;

    public LocationRequestSpecBuilder(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public LocationRequestSpecBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public LocationRequestSpec build() {
        return new LocationRequestSpec(intervalMillis, quality);
    }
}
