package unnamed;

/** A flag guarded by its own monitor: whether loading is shown, or a tracking session runs. */
public final class EventLog {
    public boolean active;

    /** Releases the flag, so a later start can take it. */
    public synchronized void reset() {
        active = false;
    }
}
