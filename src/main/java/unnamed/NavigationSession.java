package unnamed;

/** A navigation session: its options and the state of snapping and off-route detection. */
public final class NavigationSession {
    public NavigationConfig config = new NavigationConfig();
    public BearingState bearingState = new BearingState();
    public OffRouteState offRouteState = new OffRouteState();
}
