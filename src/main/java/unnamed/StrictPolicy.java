package unnamed;

/** A fragment strict-mode policy. DEFAULT only logs violations. */
public final class StrictPolicy {
    public static final StrictPolicy DEFAULT = new StrictPolicy();
}
