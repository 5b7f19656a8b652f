package androidx.activity;

import java.util.function.Consumer;

import unnamed.Lifecycle;
import unnamed.LifecycleState;
import unnamed.OnBackPressedCallback;

/**
 * Keeps a callback in its dispatcher while the owner is started: added on start, taken out on
 * stop, and dropped for good on destroy or remove.
 */
public final class LifecycleOnBackPressedCancellable implements Consumer<LifecycleState>, Runnable {
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final OnBackPressedCallback callback;

    public LifecycleOnBackPressedCancellable(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle,
                                             OnBackPressedCallback callback) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.callback = callback;
        lifecycle.addObserver(this);
        accept(((androidx.lifecycle.LifecycleRegistry) lifecycle).state);
    }

    @Override
    public void accept(LifecycleState state) {
        if (state == LifecycleState.DESTROYED) {
            run();
        } else if (state.compareTo(LifecycleState.STARTED) >= 0) {
            if (!dispatcher.onBackPressedCallbacks.contains(callback)) dispatcher.onBackPressedCallbacks.add(callback);
        } else {
            dispatcher.onBackPressedCallbacks.remove(callback);
        }
        dispatcher.updateEnabledCallbacks();
    }

    /** Cancels: the callback leaves the dispatcher and the lifecycle is no longer observed. */
    @Override
    public void run() {
        lifecycle.removeObserver(this);
        dispatcher.onBackPressedCallbacks.remove(callback);
        callback.cancellables.remove(this);
        dispatcher.updateEnabledCallbacks();
    }
}
