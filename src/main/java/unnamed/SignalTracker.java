/*
 * updateState takes the first case that matches, in priority order: rerouting, off-route counts of
 * 4, 3 and 2, a fresh on-route match, a recent fix, a stale fix, then the weak-signal flag.
 */
package unnamed;

/**
 * Tracks GPS fix timestamps and a coarse "weak signal" flag; the
 * resulting {@link GpsState} is computed on demand.
 */
public final class SignalTracker {
    public long lastFixTime;
    public long lastMatchTime;
    public boolean wasMatched;
    public long lastOnRouteTime;
    public boolean weakSignal;
    public int offRouteCount;
    public boolean rerouting;
    public GpsState state;

    /**
     * Reads the cached state, so it reflects the last updateState call; a null state before any
     * update counts as lost.
     */
    public final boolean isLostSignal() {
        return state != GpsState.TRACKING && state != GpsState.HOLDING;
    }

    /** Recomputes the state for the given time and caches it in {@link #state}. */
    public final GpsState updateState(long now) {
        GpsState next;
        if (rerouting || offRouteCount == 4) {
            next = GpsState.REROUTING;
        } else if (offRouteCount == 3) {
            next = GpsState.OFF_ROUTE;
        } else if (offRouteCount == 2) {
            next = GpsState.UNCERTAIN;
        } else if (wasMatched && lastMatchTime == lastOnRouteTime
                && (now - lastOnRouteTime) <= 3000L) {
            next = GpsState.TRACKING;
        } else {
            long lastObs = Math.max(lastOnRouteTime, lastFixTime);
            // Negative times fail these checks; with lastObs 5000 and now 7000 the state is
            // HOLDING.
            if (lastObs >= 0 && (now - lastObs) <= 3000L) {
                next = GpsState.HOLDING;
            } else {
                long lastMatched = lastMatchTime >= 0 ? lastMatchTime : lastFixTime;
                // More than 6000 ms since the last match, or since the last fix when there is no
                // match time, gives NO_SIGNAL; otherwise the weak flag picks WEAK_GPS or
                // UNCERTAIN.
                if (lastMatched >= 0 && (now - lastMatched) > 6000L) {
                    next = GpsState.NO_SIGNAL;
                } else if (weakSignal) {
                    next = GpsState.WEAK_GPS;
                } else {
                    next = GpsState.UNCERTAIN;
                }
            }
        }
        state = next;
        return next;
    }
}
