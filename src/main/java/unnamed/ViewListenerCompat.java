/*
 * Records each view's listener in ViewCompatStore's weak registry and installs a platform listener
 * that converts insets to InsetsSnapshot and back.
 */
package unnamed;

import android.view.View;

/** Sets a view's insets listener; null removes it. */
public final class ViewListenerCompat {
    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // Null clears both the registry entry and the platform listener.
        if (listener == null) {
            ViewCompatStore.registry.remove(view);
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        ViewCompatStore.registry.put(view, listener);
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, InsetsSnapshot.fromPlatform(insets, v)).toPlatform());
    }
}
