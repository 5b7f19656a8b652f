package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListPopupWindow;

/** Shows its one menu in one list window. */
public class StandardMenuPopup extends MenuPopup {
    public final MenuModel menu;
    public ListPopupWindow window;

    public StandardMenuPopup(Context context, MenuModel menu, View anchorView, int themeResId, boolean dimBackground) {
        super(context, anchorView, themeResId, dimBackground);
        this.menu = menu;
    }

    /** The menu is fixed at construction; another one is not shown. */
    @Override
    public void addMenu(MenuModel menu) {
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        window = openList(menu, 0);
        window.setOnDismissListener(dismissListener);
    }

    @Override
    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    @Override
    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
