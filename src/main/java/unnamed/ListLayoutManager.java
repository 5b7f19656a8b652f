package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Lays out a list's children inside host; width is the host's laid-out width. */
public class ListLayoutManager {
    public ViewGroup host;
    public int width;

    public int getPaddingLeft() {
        return host.getPaddingLeft();
    }

    public int getPaddingRight() {
        return host.getPaddingRight();
    }

    public View getChildAt(int index) {
        return host.getChildAt(index);
    }
}
