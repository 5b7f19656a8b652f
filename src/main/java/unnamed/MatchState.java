package unnamed;

import java.util.ArrayList;

/** The route polyline as the map matcher sees it, and the matcher's memory between fixes. */
public final class MatchState {
    public final RouteGeometry geometry = new RouteGeometry();
    public double[] latitudes = new double[0];
    public double[] longitudes = new double[0];
    /** Distance along the route at each point, in metres. */
    public double[] cumulative = new double[0];
    /** Bounding boxes of the polyline in runs of 32 points. */
    public DispatchHandler lookup;
    /** Best candidates of the previous fix, scored with their transitions. */
    public ArrayList<Candidate> candidates = new ArrayList<>();
    public FixSample previousFix;
    /** Last committed distance along the route and the fix it came from; null before the first. */
    public Double committedDistanceM;
    public FixSample committedFix;
    /** Consecutive ambiguous fixes. */
    public int ambiguousCount;
    /** Segment of the best candidate, -1 when there is none. */
    public int selectedSegment = -1;

    /**
     * Likelihood that a fix this far from the route is on it: a Gaussian with a tolerance of
     * max(25 m, 2 x accuracy). It falls to 0.45 at about 1.26 tolerances, e.g. 31.6 m for an
     * accuracy of 10 m and 50.5 m for 20 m.
     */
    public final double onRouteLikelihood(double distanceM, FixSample sample) {
        double accuracy = Float.isFinite(sample.accuracy) ? sample.accuracy : 0.0;
        double tolerance = Math.max(25.0, accuracy * 2.0);
        double normalized = distanceM / tolerance;
        return Math.exp(-0.5 * normalized * normalized);
    }
}
