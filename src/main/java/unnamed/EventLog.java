package unnamed;

/** A flag taken and released under the object's own lock, e.g. the location start guard. */
public final class EventLog {
    public boolean active;

    public final synchronized void reset() {
        active = false;
    }
}
