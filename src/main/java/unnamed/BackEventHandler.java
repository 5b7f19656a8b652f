package unnamed;

import android.window.BackEvent;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;
import java.util.function.Consumer;

/**
 * A back gesture's start (kind 0) or progress (kind 1): the gesture is tied to the most recently
 * added enabled callback, which then gets the gesture's invoke or cancel without a new search.
 */
public final class BackEventHandler implements Consumer<BackEvent> {
    public final OnBackPressedDispatcher dispatcher;
    public final byte kind;

    public BackEventHandler(OnBackPressedDispatcher dispatcher, byte kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void accept(BackEvent event) {
        // Progress keeps the callback the start chose; it searches only if the start was missed.
        if (kind == 1 && dispatcher.inProgressCallback != null) return;
        ArrayDeque callbacks = dispatcher.onBackPressedCallbacks;
        ListIterator<Object> iterator = callbacks.listIterator(callbacks.size);
        while (iterator.hasPrevious()) {
            OnBackPressedCallback callback = (OnBackPressedCallback) iterator.previous();
            if (callback.isEnabled) {
                dispatcher.inProgressCallback = callback;
                return;
            }
        }
    }
}
