package unnamed;

/**
 * A banner instruction of a route step: shown when the distance left on the step falls to
 * distance (distanceAlongGeometry) metres; step is its primary text and maneuver.
 */
public final class EventBus {
    public final double distance;
    public final BannerText step;

    public EventBus(double distance, BannerText step) {
        this.distance = distance;
        this.step = step;
    }
}
