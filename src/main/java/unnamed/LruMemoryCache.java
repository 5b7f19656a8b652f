package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps by key, up to maxSize bytes; the least recently used go first. */
public final class LruMemoryCache {
    public final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        this.cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getAllocationByteCount();
            }
        };
    }
}
