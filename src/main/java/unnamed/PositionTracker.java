package unnamed;

/**
 * The banner gate's memory: the route key the shown banners belong to. A new tracker starts with
 * a pending reset, so its first banner clears the labels and adopts the current key.
 */
public final class PositionTracker {
    public String routeKey;
    public boolean pendingReset = true;
}
