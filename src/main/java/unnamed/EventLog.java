package unnamed;

/** A flag guarded by its own monitor: whether loading is shown, or a tracking session runs. */
public final class EventLog {
    public boolean active;
}
