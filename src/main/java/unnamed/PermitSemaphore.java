package unnamed;

/** A counter of free permits, updated with compare-and-swap at PERMITS_OFFSET. */
public class PermitSemaphore {
    public static final long PERMITS_OFFSET = UnsafeAccess.offsetOf(PermitSemaphore.class, "permits");
    public volatile int permits;

    public PermitSemaphore(int permits) {
        this.permits = permits;
    }
}
