package unnamed;

/** Builds a location engine request: priority 0 high accuracy, 1 balanced, 2 low power, 3 passive. */
public final class RequestBuilder {
    public long intervalMillis;
    public int priority;
}
