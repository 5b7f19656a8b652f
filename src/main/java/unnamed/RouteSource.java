package unnamed;

import java.util.List;
import java.util.Objects;

/** The stops a route is planned through, in order. */
public final class RouteSource {
    public List waypoints;

    @Override
    public boolean equals(Object other) {
        return other instanceof RouteSource && Objects.equals(waypoints, ((RouteSource) other).waypoints);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(waypoints);
    }
}
