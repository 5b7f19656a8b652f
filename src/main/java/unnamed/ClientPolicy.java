package unnamed;

/** What a Play-services service tells its client on connecting; here its telemetry rule. */
public final class ClientPolicy {
    public RetryRule retryRule;
}
