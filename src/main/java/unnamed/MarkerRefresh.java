/*
 * A suspend block that stores a new marker state in the controller's cache. invoke makes a fresh
 * copy bound to the caller's continuation and runs it at once. invokeSuspend writes the state, and
 * also the time when the zoom changed.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Applies a new marker state: the cache records the state shown and, when the zoom changed, when.
 */
public final class MarkerRefresh extends SuspendBlock implements TwoArgFunction<Object, Object, Object> {
    public final MarkerController controller;
    public final MarkerState shown;
    public final MarkerState state;
    public final List<?> affected;
    public final boolean zoomChanged;

    public MarkerRefresh(MarkerController controller, MarkerState shown, MarkerState state, List<?> affected,
                         boolean zoomChanged, Resumable completion) {
        super(completion);
        this.controller = controller;
        this.shown = shown;
        this.state = state;
        this.affected = affected;
        this.zoomChanged = zoomChanged;
    }

    @Override
    public Resumable create(Resumable completion, Object value) {
        // Copies every captured value, so each run works on its own instance tied to its
        // continuation.
        return new MarkerRefresh(controller, shown, state, affected, zoomChanged, completion);
    }

    @Override
    public Object invoke(Object scope, Object cont) {
        // Starts the new instance with the unit value as the resumed result.
        return ((MarkerRefresh) create((Resumable) cont, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed result is thrown here, before the cache is touched.
        ResultChecks.throwIfFailure(result);
        MarkerCache cache = (MarkerCache) controller.cache;
        // Both fields are written under the cache's monitor, so code that holds the same lock sees
        // them change together.
        synchronized (cache) {
            cache.shown = shown;
            // elapsedRealtime counts from boot and does not jump when the wall clock is changed.
            if (zoomChanged) cache.zoomedAt = SystemClock.elapsedRealtime();
        }
        return UnitValue.INSTANCE;
    }
}
