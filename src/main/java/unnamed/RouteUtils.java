package unnamed;

import java.util.List;

/**
 * Holds a target for its kind: a toolbar whose menu providers handle item clicks, a route router
 * to apply the chosen route to, or (kind 8) the audio manager of older releases.
 */
public final class RouteUtils implements ItemClickListener {
    public final byte kind;
    public final Object target;

    public RouteUtils(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /** The route's leg summaries, concatenated: what tells routes apart by the roads they take. */
    public static String name(DirectionsRouteModel route) {
        StringBuilder description = new StringBuilder();
        for (Object leg : (List) route.legs) {
            String summary = ((RouteLeg) leg).summary;
            if (summary != null) {
                description.append(summary);
            }
        }
        return description.toString();
    }
}
