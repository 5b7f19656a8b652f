package unnamed;

/**
 * Signal quality shown while navigating. updateStatusText switches on the ordinals 2-6, so the
 * order is fixed: TRACKING and HOLDING are the two states that do not count as a lost signal.
 */
public enum GpsState {
    TRACKING,
    HOLDING,
    UNCERTAIN,
    OFF_ROUTE,
    REROUTING,
    WEAK_GPS,
    NO_SIGNAL
}
