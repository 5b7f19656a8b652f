// Stand-in for AndroidX's LifecycleRegistry (an outside library): the lifecycle state of an owner, moved on the main thread.
package androidx.lifecycle;

import android.os.Looper;
import java.util.ArrayList;
import java.util.function.Consumer;
import unnamed.Lifecycle;
import unnamed.LifecycleEvent;
import unnamed.LifecycleState;


public class LifecycleRegistry extends Lifecycle {
    /** The current state. */
    public LifecycleState state = LifecycleState.INITIALIZED;

    /** Refuses a call named methodName off the main thread. */
    public void enforceMainThreadIfNeeded(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    /** Moves to next; a destroyed lifecycle stays destroyed. */
    public void setCurrentState(LifecycleState next) {
        if (state == next) {
            return;
        }
        if (state == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED");
        }
        if (state != LifecycleState.DESTROYED) {
            state = next;
            for (Consumer<LifecycleState> observer : new ArrayList<>(observers)) observer.accept(next);
        }
    }
    /** Moves to the state that event leaves an owner in. */
    public void handleEvent(LifecycleEvent event) {
        switch (event) {
            case ON_CREATE: case ON_STOP: setCurrentState(LifecycleState.CREATED); break;
            case ON_START: case ON_PAUSE: setCurrentState(LifecycleState.STARTED); break;
            case ON_RESUME: setCurrentState(LifecycleState.RESUMED); break;
            default: setCurrentState(LifecycleState.DESTROYED);
        }
    }
    private final ArrayList<Consumer<LifecycleState>> observers = new ArrayList<>();

    @Override
    public void addObserver(Consumer<LifecycleState> observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Consumer<LifecycleState> observer) {
        observers.remove(observer);
    }
}
