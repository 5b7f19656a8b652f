/*
 * Gives the start and end of a child view and the space inside parent's padding along one axis,
 * chosen by horizontal: left, right and width when it is true, top, bottom and height otherwise.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Measures children of a list along its orientation, in pixels. */
public final class EdgeMeasure {
    public ViewGroup parent;
    public boolean horizontal;

    public int startOf(View view) {
        return horizontal ? view.getLeft() : view.getTop();
    }

    public int endOf(View view) {
        return horizontal ? view.getRight() : view.getBottom();
    }

    public int startPadding() {
        return horizontal ? parent.getPaddingLeft() : parent.getPaddingTop();
    }

    /** The space between the paddings. */
    public int totalSpace() {
        // Example: a parent 1080 pixels wide with 16 pixels of padding on each side leaves 1048.
        return horizontal ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                : parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
    }
}
