package unnamed;

/** Output of the position smoother; resetReason is empty unless the smoother restarted. */
public final class SmoothedPoint {
    public final long gapMs;
    public final double latitude;
    public final double longitude;
    public final String resetReason;

    public SmoothedPoint(long gapMs, double latitude, double longitude, String resetReason) {
        this.gapMs = gapMs;
        this.latitude = latitude;
        this.longitude = longitude;
        this.resetReason = resetReason;
    }
}
