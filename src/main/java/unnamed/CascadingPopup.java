package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListPopupWindow;
import java.util.ArrayList;

/**
 * Shows each added menu in its own list window, side by side from the anchor. The dismiss
 * listener is told once, when the first window goes and takes the others with it.
 */
public class CascadingPopup extends MenuPopup {
    /** Menus added before show. */
    public final ArrayList<MenuModel> pendingMenus = new ArrayList<>();
    public final ArrayList<ListPopupWindow> showingMenus = new ArrayList<>();

    public CascadingPopup(Context context, View anchorView, int themeResId, boolean dimBackground) {
        super(context, anchorView, themeResId, dimBackground);
    }

    /** While showing, the menu opens at once beside the others; else it waits for show. */
    @Override
    public void addMenu(MenuModel menu) {
        if (isShowing()) {
            open(menu);
        } else {
            pendingMenus.add(menu);
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        for (MenuModel menu : pendingMenus) {
            open(menu);
        }
        pendingMenus.clear();
    }

    public void open(MenuModel menu) {
        int shift = 0;
        for (ListPopupWindow shown : showingMenus) {
            shift += shown.getWidth();
        }
        ListPopupWindow window = openList(menu, shift);
        if (showingMenus.isEmpty()) {
            window.setOnDismissListener(() -> {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
        }
        showingMenus.add(window);
    }

    @Override
    public boolean isShowing() {
        return !showingMenus.isEmpty() && showingMenus.get(0).isShowing();
    }

    @Override
    public void dismiss() {
        ArrayList<ListPopupWindow> windows = new ArrayList<>(showingMenus);
        showingMenus.clear();
        for (ListPopupWindow window : windows) {
            window.dismiss();
        }
    }
    public final Handler handler = new Handler(Looper.getMainLooper());
}
