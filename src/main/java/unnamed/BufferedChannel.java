package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A channel with a buffer of capacity values for one receiver. Senders suspend while the buffer
 * is full; the receiver suspends while it is empty. Closing lets the receiver drain what is
 * buffered and then see CLOSED.
 */
public final class BufferedChannel implements Emitter {
    /** What receive yields once the channel is closed and empty. */
    public static final Object CLOSED = new Object();
    private static final Object NULL = new Object();

    public final int capacity;
    private final ArrayDeque<Object> buffer = new ArrayDeque<>();
    private final ArrayDeque<Object[]> senders = new ArrayDeque<>();
    private final ArrayList<Releasable> closeHandlers = new ArrayList<>();
    private Resumable receiver;
    private boolean closed;
    private Throwable closeCause;

    public BufferedChannel(int capacity) {
        this.capacity = capacity;
    }

    /** Adds value without suspending; false when the channel is closed or its buffer full. */
    public boolean offer(Object value) {
        Resumable waiting;
        synchronized (this) {
            if (closed) return false;
            waiting = receiver;
            receiver = null;
            if (waiting == null) {
                if (buffer.size() >= capacity) return false;
                buffer.addLast(value == null ? NULL : value);
                return true;
            }
        }
        waiting.resumeWith(value);
        return true;
    }

    /** Adds value, suspending while the buffer is full; throws once the channel is closed. */
    public Object send(Object value, Resumable cont) {
        if (offer(value)) return UnitValue.INSTANCE;
        CancellableCall call = ContinuationSupport.cancellableFor(Coroutines.intercepted(cont));
        synchronized (this) {
            if (!closed && (receiver != null || buffer.size() >= capacity)) {
                senders.addLast(new Object[]{value, call});
                return call.getResult();
            }
        }
        call.releaseClaim();
        if (offer(value)) return UnitValue.INSTANCE;
        throw new IllegalStateException("Channel was closed", closeCause);
    }

    @Override
    public Object emit(Object value, Resumable cont) {
        return send(value, cont);
    }

    /**
     * The next value, CLOSED when closed and drained, or COROUTINE_SUSPENDED after registering
     * waiter, which is resumed with a value or CLOSED.
     */
    public Object receive(Resumable waiter) {
        Object[] sender;
        Object value;
        synchronized (this) {
            value = buffer.pollFirst();
            if (value == null) {
                sender = senders.pollFirst();
                if (sender == null) {
                    if (closed) return CLOSED;
                    receiver = waiter;
                    return SuspendMarker.COROUTINE_SUSPENDED;
                }
                value = sender[0];
            } else {
                // A buffered value was taken, so the first waiting sender moves into the buffer.
                sender = senders.pollFirst();
                if (sender != null) buffer.addLast(sender[0] == null ? NULL : sender[0]);
                value = value == NULL ? null : value;
            }
        }
        if (sender != null) ((CancellableCall) sender[1]).resume(UnitValue.INSTANCE);
        return value;
    }

    /** Why the channel was closed; null for a plain close. */
    public synchronized Throwable closeCause() {
        return closeCause;
    }

    /** Closes the channel; waiting senders fail and the close handlers run. False if already closed. */
    public boolean close(Throwable cause) {
        Resumable waiting;
        ArrayList<Object[]> failed;
        ArrayList<Releasable> handlers;
        synchronized (this) {
            if (closed) return false;
            closed = true;
            closeCause = cause;
            waiting = receiver;
            receiver = null;
            failed = new ArrayList<>(senders);
            senders.clear();
            handlers = new ArrayList<>(closeHandlers);
            closeHandlers.clear();
        }
        if (waiting != null) waiting.resumeWith(CLOSED);
        for (Object[] sender : failed) {
            ((CancellableCall) sender[1]).resumeWith(new Failure(new IllegalStateException("Channel was closed", cause)));
        }
        for (Releasable handler : handlers) {
            handler.release();
        }
        return true;
    }

    /** handler runs when the channel closes, at once if it already has. */
    public void invokeOnClose(Releasable handler) {
        synchronized (this) {
            if (!closed) {
                closeHandlers.add(handler);
                return;
            }
        }
        handler.release();
    }
}
