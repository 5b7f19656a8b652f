package unnamed;

import java.util.WeakHashMap;

/** State kept per view, without keeping the views alive. */
public abstract class ViewHelpers {
    /** The insets callback set on each view. */
    public static final WeakHashMap viewMap = new WeakHashMap();
}
