package unnamed;

/** The route bearing last derived for a snapped fix (a Float), reused when none can be derived. */
public final class BearingState {
    public Object lastBearing;

    /** The point meters along the step's line, or null when the line has fewer than two points. */
    public static RoutePoint pointAt(RouteStep step, double meters) {
        LineGeometry line = step.line();
        if (line == null || line.coordinates.size() < 2) return null;
        return LineMath.along(new Polyline(Helpers.toPoints(line.coordinates), null), meters);
    }
}
