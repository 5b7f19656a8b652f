// Stand-in for MapLibre Navigation UI's NavigationView (an outside library): the navigation
// screen's view, with the summary sheet and way-name state that the project drives.
package org.maplibre.navigation.android.navigation.ui.v5;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NavigationView extends FrameLayout {
    /** The summary bottom sheet's behaviour. */
    public final BottomSheetBehavior C = new BottomSheetBehavior();
    public boolean wayNameVisible = true;
    /** The current way's name. */
    public final WayNameView F;

    public NavigationView(Context context) {
        super(context);
        F = new WayNameView(context);
        addView(F);
    }

    public void setSummaryBehaviorHideable(boolean hideable) {
        C.setHideable(hideable);
    }

    public void setSummaryBehaviorState(int state) {
        C.setState(state);
    }

    /** Shows or hides the current way's name. */
    public void G(boolean visible) {
        wayNameVisible = visible;
    }
}
