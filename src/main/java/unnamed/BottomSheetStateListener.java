package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

public final class BottomSheetStateListener implements SheetListener {
    public final ViewRef holder;
    public final BottomSheetBehavior summaryBehavior;

    public BottomSheetStateListener(ViewRef holder, BottomSheetBehavior summaryBehavior) {
        this.holder = holder;
        this.summaryBehavior = summaryBehavior;
    }

    @Override
    public final void onComplete() {
        // 5 is the hidden bottom-sheet state
        if (this.summaryBehavior.state != 5) {
            NavigationView navigationView = (NavigationView)this.holder.target;
            // If the summary sheet state is already 5 (hidden), nothing is done, so the three calls below do not repeat.
            if (navigationView.summaryBehavior.state == 5) {
                return;
            }
            // The behavior must be hideable before state 5 is requested.
            navigationView.setSummaryBehaviorHideable(true);
            navigationView.setSummaryBehaviorState(5);
            navigationView.updateWayNameVisibility(false);
        }
    }

    @Override
    public final void onProgress(int n) {
    }
}
