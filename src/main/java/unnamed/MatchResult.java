package unnamed;

/** The outcome of matching one fix to the route. */
public final class MatchResult {
    /** True when the match moved the committed progress. */
    public final boolean committed;
    /** True when a close-scoring rival lies elsewhere along the route. */
    public final boolean ambiguous;
    /** Reported distance along the route, in metres. */
    public final double alongM;
    /** Distance from the fix to the selected route point, in metres. */
    public final double distanceM;
    /** The reported position: the route point on commit, otherwise the fix. */
    public final double latitude;
    public final double longitude;
    public final double confidence;
    /** Angle between the fix bearing and the selected segment, in degrees; null without heading. */
    public final Double headingDeg;
    /** Distance to the nearest candidate, at most the search corridor, in metres. */
    public final double corridorM;
    /** On-route likelihood of the nearest candidate, 0-1. */
    public final double ambiguity;
    /** 1 when the match counts as on route, 0 after a backward, jump or distant rejection. */
    public final double matchScore;
    /** "backward", "jump", "distant" or empty. */
    public final String rejectReason;

    public MatchResult(boolean committed, boolean ambiguous, double alongM, double distanceM, double latitude,
            double longitude, double confidence, Double headingDeg, double corridorM, double ambiguity,
            double matchScore, String rejectReason) {
        this.committed = committed;
        this.ambiguous = ambiguous;
        this.alongM = alongM;
        this.distanceM = distanceM;
        this.latitude = latitude;
        this.longitude = longitude;
        this.confidence = confidence;
        this.headingDeg = headingDeg;
        this.corridorM = corridorM;
        this.ambiguity = ambiguity;
        this.matchScore = matchScore;
        this.rejectReason = rejectReason;
    }

    /** A result without any candidate: nothing committed, zero confidence and likelihood. */
    public MatchResult(double alongM, double distanceM, double latitude, double longitude, double corridorM) {
        this(false, false, alongM, distanceM, latitude, longitude, 0.0, null, corridorM, 0.0, 0.0, "");
    }
}
