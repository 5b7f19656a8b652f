package unnamed;

/** Whether something a start waits for is ready. */
public interface ReadinessCheck {
    boolean isReady();
}
