// Stand-in for Material's BottomSheetBehavior (an outside library): the state of one bottom sheet (3 expanded, 4 collapsed, 5 hidden), shown on its view.
package com.google.android.material.bottomsheet;

import android.util.Log;
import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private final V sheet;
    /** The state. */
    public int state = STATE_EXPANDED;
    public boolean hideable;

    public BottomSheetBehavior(V sheet) {
        this.sheet = sheet;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /** Hidden needs a hideable sheet. */
    public void setState(int state) {
        if (state == STATE_HIDDEN && !hideable) {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        this.state = state;
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
    /** Pad the bottom with the system window inset. */
    public boolean paddingBottomSystemWindowInsets;
    /** Pad the left side with the system window inset. */
    public boolean paddingLeftSystemWindowInsets;
    /** Pad the right side with the system window inset. */
    public boolean paddingRightSystemWindowInsets;
    /** Set the left, right and top margins from the system window insets. */
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    /** The bottom system window inset. */
    public int insetBottom;
    /** The top system window inset. */
    public int insetTop;
    /** The bottom mandatory gesture inset. */
    public int gestureInsetBottom;

    /** Updates the peek height from the insets; the sheet here has none. */
    public void updatePeekHeight() {
    }
}
