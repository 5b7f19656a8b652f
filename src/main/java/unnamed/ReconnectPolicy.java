package unnamed;

/** Play services' telemetry settings for all clients: whether calls are reported and timed, and how they are batched. */
public final class ReconnectPolicy {
    public boolean enabled;
    public boolean useTimeout;
    public int intervalMillis;
    /** Most calls in one batch. */
    public int percent;
    public int attempts;
}
