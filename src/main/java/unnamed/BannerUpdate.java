package unnamed;

import java.util.List;

/**
 * The banner milestone: triggers when the distance left on the current step reaches a banner
 * instruction of the step other than the one shown. It has no instruction builder.
 */
public final class BannerUpdate extends RouteUpdate {
    public EventBus instruction;

    // The route utilities the SDK hands every milestone; this one needs none of them.
    public BannerUpdate(RouteStepStore routeUtils) {
    }

    @Override
    public UpdateLink getLink() {
        return null;
    }

    @Override
    public boolean isOccurring(RouteState previous, RouteState current) {
        List banners = current.bannerInstructions();
        if (banners == null) {
            return false;
        }
        // The banners are ordered by falling distance: the last one reached applies.
        EventBus reached = null;
        for (Object item : banners) {
            EventBus banner = (EventBus) item;
            if (banner != null && banner.distance >= current.stepDistanceRemaining) {
                reached = banner;
            }
        }
        if (reached == null || reached == instruction) {
            return false;
        }
        instruction = reached;
        return true;
    }
}
