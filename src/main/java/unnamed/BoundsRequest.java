package unnamed;

import java.util.List;

/** A request to fit the camera to waypoints, with a padding around them. */
public final class BoundsRequest {
    public static final CompanionObject Companion = new CompanionObject();
    public static final BoundsRequest DEFAULT = new BoundsRequest(EmptyLists.EMPTY, 64);

    public final int paddingPx;

    public BoundsRequest(List waypoints, int paddingPx) {
        this.paddingPx = paddingPx;
    }

    /** A request for the waypoints with the template's padding. */
    public static BoundsRequest create(BoundsRequest template, List waypoints) {
        return new BoundsRequest(waypoints, template.paddingPx);
    }

    public static final class CompanionObject {
    }
}
