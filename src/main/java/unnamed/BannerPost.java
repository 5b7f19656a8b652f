package unnamed;

/** A banner for the navigation view to show; nothing reads its parts. */
public final class BannerPost {
    public BannerPost(BannerChannel formatter, RouteState progress, EventBus instruction) {
    }
}
