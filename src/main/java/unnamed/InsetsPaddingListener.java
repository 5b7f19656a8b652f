/*
 * Turns window insets into padding. The inset view's left, right and bottom padding become the
 * system-bar insets plus fixed extras. An optional top view gets the top inset plus its own extra.
 * The insets object is returned unchanged.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.view.View;

public final class InsetsPaddingListener implements InsetsListener {
   public final int extraLeft;
   public final int extraRight;
   public final int extraBottom;
   public final View topView;
   public final int extraTop;

   public InsetsPaddingListener(NativeNavigationActivity activity, int extraLeft, int extraRight, int extraBottom, View topView, int extraTop) {
      this.extraLeft = extraLeft;
      this.extraRight = extraRight;
      this.extraBottom = extraBottom;
      this.topView = topView;
      this.extraTop = extraTop;
   }

   @Override
   public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
      // The same insets object supplies all four sides, so the view and the top view stay
      // consistent within one pass.
      InsetValues bars = insets.impl.getInsets(647);
      int left = this.extraLeft + bars.left;
      int right = this.extraRight + bars.right;
      int bottom = this.extraBottom + bars.bottom;
      // Padding is written only when a value changes. For example, extraLeft 16 plus an inset of
      // 24 gives 40, and a repeat pass that again yields 40 skips setPadding. The view's current
      // top padding is kept.
      if (view.getPaddingLeft() != left
         || view.getPaddingRight() != right
         || view.getPaddingBottom() != bottom) {
         view.setPadding(left, view.getPaddingTop(), right, bottom);
      }

      View topView = this.topView;
      // With no top view, only the main view is padded and the top inset goes unused.
      if (topView != null) {
         topView.setPadding(topView.getPaddingLeft(), this.extraTop + bars.top, topView.getPaddingRight(), topView.getPaddingBottom());
      }

      return insets;
   }
}
