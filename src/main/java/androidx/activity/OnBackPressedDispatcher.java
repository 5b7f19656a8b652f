/*
 * Keeps a deque of back callbacks and routes back presses and cancellations to them, searching
 * from the end for the first enabled callback and running a fallback when a press finds none. On
 * API 33 and later it builds a platform back callback, an animation-aware one on 34 and later,
 * whose registration with the platform dispatcher follows whether any callback is enabled. A
 * non-null inProgressCallback takes priority over the search, and each dispatch clears it.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.Api33Impl;
import unnamed.Api34Impl;
import unnamed.ArrayDeque;
import unnamed.BackEventHandler;
import unnamed.CallbackAdapter;
import unnamed.CallbackInvoker;
import unnamed.Lifecycle;
import unnamed.LifecycleOwner;
import unnamed.LifecycleState;
import unnamed.OnBackPressedAction;
import unnamed.OnBackPressedCallback;

/**
 * Dispatches system back events to the registered callbacks, the most
 * recently added enabled callback first.
 */
public final class OnBackPressedDispatcher {
    /**
     * Runs when a back press finds no enabled callback.
     */
    public final Runnable fallbackOnBackPressed;
    /**
     * Searched from the end, so the most recently added enabled callback wins.
     */
    public final ArrayDeque onBackPressedCallbacks;
    /**
     * When non-null, receives the next press or cancel in place of the search.
     */
    public OnBackPressedCallback inProgressCallback;
    public OnBackInvokedCallback onBackInvokedCallback;
    public OnBackInvokedDispatcher onBackInvokedDispatcher;
    /**
     * Tracks whether the platform callback is registered, so register and unregister each happen
     * only on an actual change.
     */
    public boolean backInvokedCallbackRegistered;
    /**
     * The result of the last updateEnabledCallbacks run.
     */
    public boolean hasEnabledCallbacks;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
        this.onBackPressedCallbacks = new ArrayDeque();

        // Below API 33 onBackInvokedCallback stays null, so updateBackInvokedCallbackRegistration
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // The four handlers, told apart by their byte argument, are passed in started,
                // progressed, invoked and cancelled order.
                BackEventHandler backStarted = new BackEventHandler(this, (byte) 0);
                BackEventHandler backProgressed = new BackEventHandler(this, (byte) 1);
                OnBackPressedAction backInvoked = new OnBackPressedAction(this, (byte) 0);
                OnBackPressedAction backCancelled = new OnBackPressedAction(this, (byte) 1);

                this.onBackInvokedCallback = Api34Impl.createOnBackAnimationCallback(backStarted, backProgressed,
                        backInvoked, backCancelled);
            } else {
                // On API 33 a single action is wrapped in an adapter, with no progress or cancel
                // handlers.
                OnBackPressedAction backPressed = new OnBackPressedAction(this, (byte) 2);
                this.onBackInvokedCallback = new CallbackAdapter(backPressed, (byte) 1);
            }
        }
    }

    /**
     * Adds a callback bound to the owner's lifecycle. Nothing is added once
     * that lifecycle is destroyed.
     */
    public final void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Returns without adding anything when the owner's lifecycle is already destroyed.
        if (((androidx.lifecycle.LifecycleRegistry) lifecycle).state == LifecycleState.DESTROYED) {
            return;
        }
        LifecycleOnBackPressedCancellable lifecycleOnBackPressedCancellable =
                new LifecycleOnBackPressedCancellable(this, lifecycle, callback);
        // The cancellable tying the callback to this lifecycle is kept in the callback's
        // cancellables list.
        callback.cancellables.add(lifecycleOnBackPressedCancellable);
        // Recomputes the enabled state now that a callback has been added.
        updateEnabledCallbacks();
        // The invoker names this dispatcher's updateEnabledCallbacks method and is stored as the
        // callback's enabledChangedCallback.
        callback.enabledChangedCallback = new CallbackInvoker(
                0, this, OnBackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, (byte) 0);
    }

    /**
     * Passes the back event to the pending callback or else to the last
     * enabled one; without any, the fallback runs.
     */
    public final void onBackPressed() {
        OnBackPressedCallback callback = this.inProgressCallback;
        if (callback == null) {
            ArrayDeque callbacks = this.onBackPressedCallbacks;
            // Walks backward from the end: with [A enabled, B disabled, C enabled] it picks C, and
            // with [A enabled, B disabled] it picks A.
            ListIterator iterator = callbacks.listIterator(callbacks.size);
            Object candidate = null;
            do {
                if (iterator.hasPrevious()) {
                    candidate = iterator.previous();
                    if (((OnBackPressedCallback) candidate).isEnabled) {
                        break;
                    }
                } else {
                    candidate = null;
                    break;
                }
            } while (true);
            callback = (OnBackPressedCallback) candidate;
        }
        // Cleared before the handler runs, so a pending callback is used for only one dispatch.
        this.inProgressCallback = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else {
            // The fallback runs only when no callback is pending or enabled.
            this.fallbackOnBackPressed.run();
        }
    }

    /**
     * Tells the pending callback, or else the last enabled one, that the
     * back gesture was cancelled.
     */
    public final void onBackCancelled() {
        OnBackPressedCallback callback = this.inProgressCallback;
        if (callback == null) {
            List callbacks = this.onBackPressedCallbacks;
            // Uses the same backward search as onBackPressed.
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            Object candidate = null;
            while (true) {
                if (!iterator.hasPrevious()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.previous();
                if (((OnBackPressedCallback) candidate).isEnabled) {
                    break;
                }
            }
            callback = (OnBackPressedCallback) candidate;
        }
        this.inProgressCallback = null;
        // Unlike onBackPressed, a cancel with no pending or enabled callback does nothing.
        if (callback != null) {
            callback.handleOnBackCancelled();
        }
    }

    /**
     * Registers when callbacks become enabled and the platform callback is not yet registered,
     * unregisters in the reverse case, and does nothing until both the dispatcher and the callback
     * are set.
     */
    public final void updateBackInvokedCallbackRegistration(boolean hasEnabledCallbacks) {
        OnBackInvokedDispatcher dispatcher = this.onBackInvokedDispatcher;
        OnBackInvokedCallback callback = this.onBackInvokedCallback;
        if (dispatcher != null && callback != null) {
            boolean registered = this.backInvokedCallbackRegistered;
            if (hasEnabledCallbacks && !registered) {
                Api33Impl.registerOnBackInvokedCallback(dispatcher, callback);
                this.backInvokedCallbackRegistered = true;
            } else if (!hasEnabledCallbacks && registered) {
                Api33Impl.unregisterOnBackInvokedCallback(dispatcher, callback);
                this.backInvokedCallbackRegistered = false;
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean prevHasEnabledCallbacks = this.hasEnabledCallbacks;
        boolean enabled = false;
        ArrayDeque callbacks = this.onBackPressedCallbacks;
        // With an empty deque the scan is skipped and enabled stays false.
        if (callbacks == null || !callbacks.isEmpty()) {
            Iterator callbacksIterator = callbacks.iterator();
            while (callbacksIterator.hasNext()) {
                if (((OnBackPressedCallback) callbacksIterator.next()).isEnabled) {
                    enabled = true;
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = enabled;
        // Registration is only touched on API 33 and later, and only when the enabled state has
        // changed.
        if (enabled != prevHasEnabledCallbacks && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updateBackInvokedCallbackRegistration(enabled);
        }
    }
}
