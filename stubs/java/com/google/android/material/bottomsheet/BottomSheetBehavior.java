// Stand-in for Material's BottomSheetBehavior (an outside library, obfuscated field P as the app
// reads it): the state of one bottom sheet (3 expanded, 4 collapsed, 5 hidden), shown on its view.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private final V sheet;
    /** The state. */
    public int P = STATE_EXPANDED;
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
        P = state;
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
