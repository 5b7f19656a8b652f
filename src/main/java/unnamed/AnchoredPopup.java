/*
 * Builds a menu popup for an anchor view on first use and shows it, optionally at an offset.
 * getPopup creates the popup once, picking a cascading or a standard implementation by the
 * display's smallest dimension, and copies the current menu, anchor, callback, overlap and gravity
 * into it. Changing those fields later does not reach a popup that already exists. dismiss drops
 * the cached popup, so the next getPopup or showAt builds a new one, and then notifies
 * dismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import ai.dalnorex.app.R;

public class AnchoredPopup {
    public final boolean dimBackground;
    public final Context context;
    public final MenuModel menuHost;
    public View anchorView;
    public int gravity = Gravity.START;
    public MenuPopup popup;
    public boolean overlapAnchor;
    public MenuCallback popupCallback;
    public final int themeResId;
    public PopupDismissListener dismissListener;
    public final PopupDismissListener internalDismissListener = new PopupDismissListener(this);

    public AnchoredPopup(
            Context context,
            MenuModel menuHost,
            View anchorView,
            boolean shouldDimBackgroundForPopOver,
            int themeResId,
            int defStyleAttr) {
        this.context = context;
        this.menuHost = menuHost;
        this.anchorView = anchorView;
        this.dimBackground = shouldDimBackgroundForPopOver;
        this.themeResId = themeResId;
    }

    /**
     * Lazily creates and configures the popup; repeated calls return the same instance until
     * dismiss clears it.
     */
    public final MenuPopup getPopup() {
        if (popup == null) {
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            int minDisplaySize = Math.min(size.x, size.y);
            // The smaller of the real width and height is used, so rotation does not change the
            // choice; a 1080x2400 display compares 1080 pixels against the threshold dimension.
            if (minDisplaySize >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                popup = new CascadingPopup(context, anchorView, themeResId, dimBackground);
            } else {
                popup = new StandardMenuPopup(context, menuHost, anchorView, themeResId, dimBackground);
            }

            popup.addMenu(menuHost);
            popup.setOnDismissListener(internalDismissListener);
            popup.setAnchorView(anchorView);
            popup.setCallback(popupCallback);
            popup.setOverlapAnchor(overlapAnchor);
            popup.setGravity(gravity);
        }

        return popup;
    }

    public final boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        // Only the cached reference is dropped here; this method does not itself call anything on
        // the popup.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean setPosition, boolean showTitle) {
        MenuPopup popup = getPopup();

        popup.setShowTitle(showTitle);
        if (setPosition) {
            // True when gravity resolves to RIGHT under the anchor's layout direction, for example
            // END in left-to-right; the x offset is then moved left by the anchor width.
            boolean hDropBefore = (Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            if (hDropBefore) {
                x -= anchorView.getWidth();
            }

            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            // Half of 48dp in pixels: at density 2.0 the radius is 48, so the epicenter bounds run
            // from x-48 to x+48 and from y-48 to y+48.
            int radius = (int) (48.0F * context.getResources().getDisplayMetrics().density / 2.0F);
            popup.epicenterBounds = new Rect(x - radius, y - radius, x + radius, y + radius);
        }

        popup.show();
    }
}
