/*
 * A base for popups that show a menu's items in list windows tied to an anchor view. Callers
 * configure it through the setters, which only store values. openList later reads them to build,
 * place and show a ListPopupWindow. Its adapter comes from a holder that shares the popup's
 * callback. Clicks route to the menu's performItemAction and dismiss the popup for plain items.
 * measureWidth sizes the window to its widest row. Subclasses supply addMenu, show, isShowing and
 * dismiss.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A popup listing the items of menus, anchored to a view; subclasses choose how menus are laid out. */
public abstract class MenuPopup {
    public final Context context;
    public final int themeResId;
    /** Dims the window behind the popup while it shows. */
    public final boolean dimBackground;
    public View anchorView;
    public PopupWindow.OnDismissListener dismissListener;
    /** Told when a menu closes or opens a submenu. */
    public MenuCallback callback;
    public boolean overlapAnchor;
    /** Shows the menu's title above its items. */
    public boolean showTitle;
    public int gravity = Gravity.START;
    public int horizontalOffset;
    public int verticalOffset;
    /** Where the popup's transitions centre; null for the anchor. */
    public Rect epicenterBounds;

    public MenuPopup(Context context, View anchorView, int themeResId, boolean dimBackground) {
        this.context = context;
        this.anchorView = anchorView;
        this.themeResId = themeResId;
        this.dimBackground = dimBackground;
    }

    public abstract void addMenu(MenuModel menu);

    public abstract void show();

    public abstract boolean isShowing();

    public abstract void dismiss();

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setOverlapAnchor(boolean overlapAnchor) {
        this.overlapAnchor = overlapAnchor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    /**
     * Shows a list window of the menu's items, xShift pixels right of the popup's position, and
     * returns it. Picking a plain item dismisses the popup.
     */
    public ListPopupWindow openList(MenuModel menu, int xShift) {
        // themeResId is passed as the default style resource, on top of the list popup window
        // style attribute.
        ListPopupWindow window = new ListPopupWindow(context, null, android.R.attr.listPopupWindowStyle, themeResId);
        // Holder and adapter point at each other: the holder also carries the callback the rows
        // report to.
        ListAdapterHolder holder = new ListAdapterHolder(context, menu);
        holder.callback = callback;
        ListMenuAdapter adapter = new ListMenuAdapter(holder);
        holder.adapter = adapter;
        window.setAdapter(adapter);
        // Must follow setAdapter, because the width comes from measuring the adapter's rows.
        window.setContentWidth(measureWidth(adapter));
        window.setAnchorView(anchorView);
        window.setDropDownGravity(gravity);
        window.setHorizontalOffset(horizontalOffset + xShift);
        // With overlapAnchor the window moves up by the anchor's height so it covers the anchor.
        // For example, a vertical offset of 0 with a 48 px anchor gives -48.
        window.setVerticalOffset(overlapAnchor ? verticalOffset - anchorView.getHeight() : verticalOffset);
        window.setEpicenterBounds(epicenterBounds);
        // Modal, so touches outside go to the popup, which dismisses it, rather than to the views
        // behind.
        window.setModal(true);
        if (showTitle && menu.title != null) {
            TextView title = new TextView(context);
            title.setText(menu.title);
            window.setPromptView(title);
        }
        // Flags 0 let the menu close itself for a plain item. The popup is dismissed too, while an
        // item with a submenu keeps it open.
        window.setOnItemClickListener((parent, view, position, id) -> {
            MenuItemModel item = adapter.getItem(position);
            menu.performItemAction(item, callback, 0);
            if (item.subMenu == null) {
                dismiss();
            }
        });
        window.show();
        // Done after show(), because the list view's root window exists only once the window is
        // showing.
        if (dimBackground) {
            View root = window.getListView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.3f;
            // Rewrites the popup root's layout params in the window manager so the dim flag and
            // amount take effect.
            context.getSystemService(WindowManager.class).updateViewLayout(root, params);
        }
        return window;
    }

    /** The width of the widest row. */
    public int measureWidth(ListMenuAdapter adapter) {
        // An empty adapter gives a width of 0.
        int width = 0;
        View row = null;
        // Serves as the parent passed to getView so rows can be built with layout params, without
        // adding them to any view.
        FrameLayout parent = new FrameLayout(context);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passes the previous row back as the convert view, so one view can be reused across
            // the measuring loop.
            row = adapter.getView(i, row, parent);
            // Unspecified specs let each row report its natural width, with no limit.
            row.measure(unspecified, unspecified);
            width = Math.max(width, row.getMeasuredWidth());
        }
        return width;
    }
}
