package unnamed;

/** Play services' telemetry settings for all clients: whether calls are reported and timed, and how they are batched. */
public final class ReconnectPolicy {
    public final boolean enabled;
    public final boolean useTimeout;
    public final int intervalMillis;
    /** Most calls in one batch. */
    public final int percent;
    public final int attempts;

    public ReconnectPolicy(boolean enabled, boolean useTimeout, int intervalMillis, int percent, int attempts) {
        this.enabled = enabled;
        this.useTimeout = useTimeout;
        this.intervalMillis = intervalMillis;
        this.percent = percent;
        this.attempts = attempts;
    }
}
