package unnamed;

/** A projection of a fix onto one route segment, scored by the matcher. */
public final class Candidate {
    public final int segment;
    /** Distance along the route to the projected point, in metres. */
    public final double alongM;
    /** Distance from the fix to the projected point, in metres. */
    public final double distanceM;
    public final double latitude;
    public final double longitude;
    public final double score;
    /** Angle between the fix bearing and the segment, 0-180 degrees; null when heading was not used. */
    public final Double headingDelta;

    public Candidate(int segment, double alongM, double distanceM, double latitude, double longitude, double score,
            Double headingDelta) {
        this.segment = segment;
        this.alongM = alongM;
        this.distanceM = distanceM;
        this.latitude = latitude;
        this.longitude = longitude;
        this.score = score;
        this.headingDelta = headingDelta;
    }
}
