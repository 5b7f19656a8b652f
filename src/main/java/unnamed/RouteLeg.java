package unnamed;

import java.util.List;

// One leg of a Directions v5 route: its steps (RouteStep).
public final class RouteLeg {
    public List<RouteStep> steps;
}
