package unnamed;

/** Shared state of the image cache. */
public final class CacheUtils {
    /** Builds cache keys on the main thread. */
    public static final StringBuilder keyBuilder = new StringBuilder();
}
