package unnamed;

import android.content.Context;

/** Presents a menu as a list: keeps the list's adapter and tells its callback when it closes. */
public class ListAdapterHolder {
    public final Context context;
    public final MenuModel menu;
    /** Made on first use. */
    public ListMenuAdapter adapter;
    public MenuCallback callback;

    public ListAdapterHolder(Context context, MenuModel menu) {
        this.context = context;
        this.menu = menu;
    }

    /** The list of the menu has gone: tells the callback, if any. */
    public void notifyDismiss(MenuModel menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }
}
