package unnamed;

/** The point of a segment nearest to a fix. */
public final class ProjectionResult {
    public final double latitude;
    public final double longitude;
    /** Distance from the fix to the point, in metres. */
    public final double distanceM;
    /** Position of the point along the segment, 0 at its start and 1 at its end. */
    public final double fraction;

    public ProjectionResult(double latitude, double longitude, double distanceM, double fraction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.distanceM = distanceM;
        this.fraction = fraction;
    }
}
