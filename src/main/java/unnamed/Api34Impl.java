/*
 * Adapts four handlers to one predictive back callback. Start and progress events pass their
 * BackEvent to the two BackEventHandlers. Invoke and cancel call the two OnBackPressedActions, and
 * their return values are dropped.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

/** The predictive back callback of Android 14 and later. */
public final class Api34Impl {
    public static OnBackInvokedCallback createOnBackAnimationCallback(BackEventHandler started, BackEventHandler progressed,
                                                                      OnBackPressedAction invoked, OnBackPressedAction cancelled) {
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent event) {
                started.accept(event);
            }

            @Override
            public void onBackProgressed(BackEvent event) {
                progressed.accept(event);
            }

            @Override
            public void onBackInvoked() {
                invoked.call();
            }

            @Override
            public void onBackCancelled() {
                cancelled.call();
            }
        };
    }
}
