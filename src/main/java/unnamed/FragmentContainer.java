package unnamed;

import android.view.View;

/** Where a fragment's views are looked up. */
public abstract class FragmentContainer {
    public abstract View getView(int id);

    /** Whether the container holds views at all. */
    public abstract boolean isVisible();
}
