package unnamed;

import java.util.List;

/** A Directions route: its polyline6 geometry and its legs. */
public final class DirectionsRouteModel {
    public String geometry;
    public List<RouteLeg> legs;
}
