package unnamed;

/** A service's rule for reporting its calls: which method keys, how many, and whether timed. */
public final class RetryRule {
    public boolean enabled;
    public boolean requiresTimeout;
    /** When set, only these method keys are reported; else all but blockedCodes. */
    public int[] allowedCodes;
    public int[] blockedCodes;
    public int maxAttempts;
}
