package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept outside the views. */
public final class ViewCompatState {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
