// Stand-in for Material's BottomSheetBehavior (an outside library): the state of a bottom sheet,
// under the obfuscated names the project reads.
package com.google.android.material.bottomsheet;

import android.util.Log;
import android.view.View;

public class BottomSheetBehavior<V extends View> {
    /** The sheet's state: 3 expanded, 4 collapsed, 5 hidden. */
    public int P = 4;
    public boolean hideable;

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public void setState(int state) {
        // Only a hideable sheet can be hidden.
        if (state == 5 && !hideable) {
            Log.w("BottomSheetBehavior", "Cannot set state: " + state);
            return;
        }
        P = state;
    }
    /** Pad the bottom with the system window inset. */
    public boolean p;
    /** Pad the left side with the system window inset. */
    public boolean q;
    /** Pad the right side with the system window inset. */
    public boolean r;
    /** Set the left, right and top margins from the system window insets. */
    public boolean t;
    public boolean u;
    public boolean v;
    /** The bottom system window inset. */
    public int w;
    /** The top system window inset. */
    public int x;
    /** The bottom mandatory gesture inset. */
    public int n;
    public int peekHeight;
    /** The peek height once the insets are taken into account. */
    public int calculatedPeekHeight;

    /** Updates the peek height from the insets. */
    public void M() {
        calculatedPeekHeight = !p && n > 0 ? Math.max(peekHeight, n) : peekHeight + w;
    }
}
