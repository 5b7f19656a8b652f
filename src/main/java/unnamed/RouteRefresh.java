package unnamed;

/**
 * Tracks which step of which leg guidance is on (origin: leg, step). Off-route detection sets
 * pending when the fix nears the next step; apply then moves to that step.
 */
public final class RouteRefresh {
    public IntPair origin;
    public boolean pending;
    /** A route waiting to replace the current one, if any. */
    public Object pendingRoute;

    /** Moves to the next step; the session's next off-route check starts from a fresh checkpoint. */
    public void apply(NavigationSession session) {
        origin = new IntPair(origin.first, origin.second + 1);
        session.offRouteState.lastCheckPoint = null;
        ((DistanceHistory) session.offRouteState.history).clear();
    }
}
