package unnamed;

/**
 * One decision of the off-route tracker. Phases: 1 on route, 2 suspected, 3 confirmed off route,
 * 4 rerouting.
 */
public final class OffRouteState {
    public final int phase;
    /** Confidence that the driver has left the route, 0-1. */
    public final double confidence;
    /** True while evaluation is paused by a weak fix. */
    public final boolean paused;
    public final String event;
    /** Distance from the fix to its matched route point, in metres. */
    public final double distanceM;
    public final float accuracyM;
    /** Angle between the driving direction and the route, in degrees; null when unknown. */
    public final Double headingDeg;

    /** On route, nothing seen yet: a navigation session's state before its first check. */
    public OffRouteState() {
        this(1, 0.0, false, "", Double.NaN, Float.NaN, null);
    }

    public OffRouteState(int phase, double confidence, boolean paused, String event, double distanceM, float accuracyM,
            Double headingDeg) {
        this.phase = phase;
        this.confidence = confidence;
        this.paused = paused;
        this.event = event;
        this.distanceM = distanceM;
        this.accuracyM = accuracyM;
        this.headingDeg = headingDeg;
    }
    public Object refresh;
    public Object lastCheckPoint;
    public Object history = new DistanceHistory();
}
