package unnamed;

/** A service's rule for reporting its calls: which method keys, how many, and whether timed. */
public final class RetryRule {
    public final boolean enabled;
    public final boolean requiresTimeout;
    /** When set, only these method keys are reported; else all but blockedCodes. */
    public final int[] allowedCodes;
    public final int[] blockedCodes;
    public final int maxAttempts;

    public RetryRule(boolean enabled, boolean requiresTimeout, int[] allowedCodes, int[] blockedCodes, int maxAttempts) {
        this.enabled = enabled;
        this.requiresTimeout = requiresTimeout;
        this.allowedCodes = allowedCodes;
        this.blockedCodes = blockedCodes;
        this.maxAttempts = maxAttempts;
    }
}
