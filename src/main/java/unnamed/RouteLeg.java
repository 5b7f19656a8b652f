package unnamed;

import java.util.List;

/** A leg of a route: its steps. */
public final class RouteLeg {
    public List<RouteStep> steps;
}
