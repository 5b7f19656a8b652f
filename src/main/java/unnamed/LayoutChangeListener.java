/*
 * Lifts the parent navigation view's way-name chip and recenter button by the sheet's height
 * whenever the sheet's top or bottom moves, and resets them to zero while the sheet is not
 * visible.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/** Keeps the way-name chip and the recenter button above the summary sheet as its size changes. */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    @Override
    public void onLayoutChange(View sheet, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // A change of left or right alone leaves the height as it was, so nothing needs moving.
        if (top == oldTop && bottom == oldBottom) {
            return;
        }
        ViewParent parent = sheet.getParent();
        if (parent instanceof NavigationView) {
            NavigationView view = (NavigationView) parent;
            // A visible sheet 120 px tall gives -120, raising both views by its full height.
            float shift = sheet.getVisibility() == View.VISIBLE ? -(bottom - top) : 0f;
            view.wayNameView.setTranslationY(shift);
            view.recenter.setTranslationY(shift);
        }
    }
}
