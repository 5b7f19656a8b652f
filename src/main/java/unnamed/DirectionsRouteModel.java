package unnamed;

import java.util.List;

/** A route of the navigation engine. */
public class DirectionsRouteModel {
    /** The route's RouteLeg items. */
    public List<RouteLeg> legs;
}
