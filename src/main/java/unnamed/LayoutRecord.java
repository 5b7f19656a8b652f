package unnamed;

import java.util.ArrayDeque;

/**
 * A list item's layout record: flags (1 disappeared, 4 pre-layout info, 8 post-layout info) and
 * the bounds captured before and after layout. Records are reused through POOL.
 */
public final class LayoutRecord {
    public static final Pool POOL = new Pool(20);

    public int flags;
    public ViewBoundsSnapshot preInfo;
    public ViewBoundsSnapshot postInfo;

    public static LayoutRecord obtain() {
        LayoutRecord record = POOL.acquire();
        return record != null ? record : new LayoutRecord();
    }

    /** Keeps up to maxSize released records for reuse. */
    public static final class Pool {
        private final ArrayDeque<LayoutRecord> free = new ArrayDeque<>();
        private final int maxSize;

        public Pool(int maxSize) {
            this.maxSize = maxSize;
        }

        public LayoutRecord acquire() {
            return free.poll();
        }

        /** False when the pool is full and the record is dropped. */
        public boolean release(LayoutRecord record) {
            if (free.contains(record)) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (free.size() >= maxSize) {
                return false;
            }
            free.push(record);
            return true;
        }
    }
}
