package unnamed;

/** A memory cache of bitmaps, up to maxSize bytes; nothing is cached in it. */
public final class LruMemoryCache {
    public LruMemoryCache(int maxSize) {
    }
}
