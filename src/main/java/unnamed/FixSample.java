package unnamed;

/** One accepted fix as the matcher and the off-route tracker see it. */
public final class FixSample {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long timeMs;
    /** Elapsed-realtime nanos of the fix, null when the provider gave none. */
    public final Long elapsedNanos;
    public final Float speed;
    public final Float bearing;
    public final Float bearingAccuracy;

    public FixSample(double latitude, double longitude, float accuracy, long timeMs, Long elapsedNanos, Float speed,
            Float bearing, Float bearingAccuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timeMs = timeMs;
        this.elapsedNanos = elapsedNanos;
        this.speed = speed;
        this.bearing = bearing;
        this.bearingAccuracy = bearingAccuracy;
    }
}
