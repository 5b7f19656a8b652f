package unnamed;

/** A fragment strict-mode violation: what a fragment did, with the fragment. */
public class StrictViolation extends RuntimeException {
    public final AppFragment fragment;

    public StrictViolation(AppFragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
