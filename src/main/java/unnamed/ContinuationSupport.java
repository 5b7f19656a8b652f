package unnamed;

/** Creates the calls that suspending code waits on. */
public final class ContinuationSupport {
    private ContinuationSupport() {
    }

    /** A call resuming cont, cancelled with the caller's job. */
    public static CancellableCall cancellableFor(Resumable cont) {
        CancellableCall call = new CancellableCall(1, cont);
        call.initCancellability();
        return call;
    }
}
