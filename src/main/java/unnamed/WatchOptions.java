package unnamed;

/** How a location watch runs. */
public final class WatchOptions {
    public boolean highAccuracy;
    /** Milliseconds between updates. */
    public long interval = 1000L;
    /** A failed check does not stop the watch: it goes on with the fallback and reports it. */
    public boolean reportFailure;
}
