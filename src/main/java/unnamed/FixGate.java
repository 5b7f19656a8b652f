package unnamed;

/** Arrival and cancel state of one launch; its fields are read and written under lock. */
public final class FixGate {
    public final Object lock = new Object();
    /** Launch generation the gate belongs to. */
    public long generation;
    public boolean cancelled;
    public boolean arrived;
    /** Set once the arrival teardown has run. */
    public boolean completed;

    public final boolean hasArrived() {
        synchronized (lock) {
            return arrived;
        }
    }

    public final boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }
}
