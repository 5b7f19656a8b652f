package unnamed;

/**
 * A banner for the navigation view to show: the instruction, the progress it was reached at and
 * the distance left on the step as text.
 */
public final class BannerPost {
    public final RouteState progress;
    public final EventBus instruction;
    public final String distanceText;

    public BannerPost(BannerChannel formatter, RouteState progress, EventBus instruction) {
        this.progress = progress;
        this.instruction = instruction;
        this.distanceText = formatter.format(progress.stepDistanceRemaining);
    }
}
