package unnamed;

/** A leg of a route between two stops. */
public class RouteLeg {
    /** The leg's main road names, as the routing server sums them up. */
    public String summary;
}
