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
}
