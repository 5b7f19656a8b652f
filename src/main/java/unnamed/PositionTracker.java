package unnamed;

/** Which route the instruction banner was last shown for. */
public final class PositionTracker {
    public String routeKey;
    /** Set when the banner must be reset before the next one is shown. */
    public boolean pendingReset;
}
