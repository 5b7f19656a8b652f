package unnamed;

/** Set once a request has been answered. */
public final class Completion {
    public volatile boolean done;
}
