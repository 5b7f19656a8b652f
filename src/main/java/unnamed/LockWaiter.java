package unnamed;

/** A coroutine waiting in a mutex's queue. */
public final class LockWaiter {
    public final LockMutex mutex;
    public final CancellableCall call;

    public LockWaiter(LockMutex mutex, CancellableCall call) {
        this.mutex = mutex;
        this.call = call;
    }

    /** Hands the lock to the waiting coroutine; false if it stopped waiting (cancelled). */
    boolean grant() {
        mutex.owner = null;
        return call.tryResume(UnitValue.INSTANCE);
    }
}
