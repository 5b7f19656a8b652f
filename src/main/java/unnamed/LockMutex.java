package unnamed;

import java.util.ArrayDeque;

/**
 * A mutex for coroutines: one permit. A locker takes the permit with compare-and-swap, or queues a
 * waiter and suspends; unlocking hands the permit straight to the first waiter still waiting.
 */
public final class LockMutex extends PermitSemaphore {
    public static final long OWNER_OFFSET = UnsafeAccess.offsetOf(LockMutex.class, "owner");
    /** Who holds the lock when the locker named itself; null otherwise. */
    public volatile Object owner;
    private final ArrayDeque<LockWaiter> waiters = new ArrayDeque<>();

    public LockMutex() {
        super(1);
    }

    /** Queues waiter; if the permit was freed meanwhile, the waiter takes it at once. */
    public void enqueue(LockWaiter waiter) {
        synchronized (waiters) {
            while (true) {
                int free = permits;
                if (free <= 0) break;
                if (UnsafeAccess.unsafe.compareAndSwapInt(this, PERMITS_OFFSET, free, free - 1)) {
                    if (!waiter.grant()) release();
                    return;
                }
            }
            waiters.addLast(waiter);
        }
    }

    /** Releases the lock held by owner (null: by whoever holds it). */
    public void unlock(Object owner) {
        Object holder = this.owner;
        if (owner != null && holder != owner) {
            throw new IllegalStateException("This mutex is locked by " + holder + ", but " + owner + " is expected");
        }
        this.owner = null;
        release();
    }

    /** Gives the permit to the first waiter that still waits, else makes it free. */
    private void release() {
        while (true) {
            LockWaiter next;
            synchronized (waiters) {
                next = waiters.pollFirst();
                if (next == null) {
                    UnsafeAccess.unsafe.getAndAddInt(this, PERMITS_OFFSET, 1);
                    return;
                }
            }
            if (next.grant()) return;
        }
    }
}
