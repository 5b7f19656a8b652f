package unnamed;

/** Locks shared between threads of the navigation screen. */
public final class SharedLocks {
    /** Guards the stored access token. */
    public static final Object session = new Object();
}
