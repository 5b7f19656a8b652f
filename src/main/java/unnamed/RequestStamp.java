package unnamed;

/**
 * When the last reroute request was made; a bypass stamp never throttles the next one.
 */
public final class RequestStamp {
    public Object time;
    public boolean bypass;
}
