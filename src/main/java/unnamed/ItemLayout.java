package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** The layout of a list's item views. */
public final class ItemLayout {
    public ViewGroup group;

    public int childCount() {
        return group.getChildCount();
    }

    /** The item position of a child view: its index in its parent, -1 when detached. */
    public static int positionOf(View view) {
        return view.getParent() instanceof ViewGroup ? ((ViewGroup) view.getParent()).indexOfChild(view) : -1;
    }
}
