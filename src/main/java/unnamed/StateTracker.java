package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether something runs. Events reach it through its handler: 0 start, 1 tick, 2 pass on
 * to the child trackers, 3 stop; the listeners of each are told.
 */
public class StateTracker {
    public final CopyOnWriteArrayList<StartListener> startListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TickListener> tickListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<StateTracker> children = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<StopListener> stopListeners = new CopyOnWriteArrayList<>();
    public boolean stopped = true;
    /** Passed to the start listeners. */
    public boolean active;
    /** Runs on the looper of the thread that made the tracker. */
    public final WeakRefHandler handler;

    public StateTracker() {
        handler = new WeakRefHandler((byte) 1);
        handler.ref = new WeakReference<>(this);
    }
}
