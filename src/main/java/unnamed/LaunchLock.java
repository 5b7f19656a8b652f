package unnamed;

/** Serialises the registration of navigation launches. */
public final class LaunchLock {
    public static final Object lock = new Object();
}
