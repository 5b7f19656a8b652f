package unnamed;

import java.util.List;

/**
 * A step of a route leg: its length in metres and its lines: [0] the step's own line, [1] the
 * shape through its intersections, [2] when present, the line of the maneuver that follows it.
 */
public final class RouteStep {
    public double length;
    public List<LineGeometry> lines;

    public LineGeometry line() {
        return lines.get(0);
    }

    public LineGeometry shape() {
        return lines.get(1);
    }

    /** The upcoming maneuver's line, null for the last step. */
    public LineGeometry maneuverLine() {
        return lines.size() > 2 ? lines.get(2) : null;
    }
}
