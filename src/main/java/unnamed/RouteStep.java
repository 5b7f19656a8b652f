package unnamed;

import java.util.List;

/** A step of a route leg: its polyline6 geometry, maneuver, intersections and length in metres. */
public final class RouteStep {
    public String geometry;
    public StepManeuver maneuver;
    public List<IntersectionEntry> intersections;
    public double distance;
}
