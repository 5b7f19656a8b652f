package unnamed;

import java.util.List;

/** A leg of a route: its steps in order. */
public final class RouteLeg {
    public List<RouteStep> steps;
}
