package unnamed;

/** The options of a navigation session (distances in metres). */
public final class NavigationConfig {
    public Object routeOptions;
    public boolean snapToRoute = true;
    public boolean offRouteDetection = true;
    /** Around a maneuver, the off-route threshold is halved and nearing the next step advances it. */
    public double maneuverRadius = 40.0;
    /** How far a fix must move from the last checkpoint before it is checked again. */
    public double minCheckDistance = 50.0;
    public double offRouteThreshold = 50.0;
    /** Seconds of travel at the current speed that also count as tolerance. */
    public double speedFactor = 1.0;
    /** A shrink of the distance to the maneuver larger than this clears its history. */
    public int shrinkTolerance = 20;
    /** A growth of the distance to the maneuver larger than this means the wrong direction. */
    public int growthThreshold = 50;
}
