package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** The insets listener set on each view, held as long as the view lives. */
public final class ViewCompatStore {
    public static final WeakHashMap<View, InsetsListener> registry = new WeakHashMap<>();
}
