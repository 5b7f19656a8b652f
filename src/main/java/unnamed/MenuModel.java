package unnamed;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;


/** A menu: its items, and the callbacks told when it closes or opens a submenu. */
public class MenuModel {
    /** performItemAction leaves the menu open. */
    public static final int FLAG_PERFORM_NO_CLOSE = 1;

    public CharSequence title;
    public final ArrayList<MenuItemModel> items = new ArrayList<>();
    public final CopyOnWriteArrayList<MenuCallback> callbacks = new CopyOnWriteArrayList<>();
    public boolean closing;

    /** Tells every callback that the menu closes; a close during the callbacks is ignored. */
    public void close(boolean allMenusAreClosing) {
        if (closing) {
            return;
        }
        closing = true;
        try {
            for (MenuCallback callback : callbacks) {
                callback.onMenuClosed(this, allMenusAreClosing);
            }
        } finally {
            closing = false;
        }
    }

    /**
     * Runs the item's action and opens its submenu, through the preferred callback or else the
     * first callback that opens it. A plain item closes the menu unless flags hold
     * FLAG_PERFORM_NO_CLOSE. Returns whether anything was done.
     */
    public boolean performItemAction(MenuItemModel item, MenuCallback preferred, int flags) {
        if (item == null) {
            return false;
        }
        boolean handled = false;
        if (item.action != null) {
            item.action.run();
            handled = true;
        }
        if (item.subMenu != null) {
            if (preferred != null) {
                handled |= preferred.onOpenSubMenu(item.subMenu);
            } else {
                for (MenuCallback callback : callbacks) {
                    if (callback.onOpenSubMenu(item.subMenu)) {
                        handled = true;
                        break;
                    }
                }
            }
        } else if ((flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close(true);
        }
        return handled;
    }

    /** On a key press, picks the item whose shortcut is the typed character, ignoring case. */
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        char typed = Character.toLowerCase((char) event.getUnicodeChar());
        if (typed == 0) {
            return false;
        }
        for (MenuItemModel item : items) {
            if (item.shortcut != 0 && Character.toLowerCase(item.shortcut) == typed) {
                return performItemAction(item, null, flags);
            }
        }
        return false;
    }

    /** The menu at the top of this one's chain; a plain menu is its own root. */
    public MenuModel getRootMenu() {
        return this;
    }

    /**
     * Runs an enabled item. An item with a sub menu opens it; any other closes this menu unless
     * flags hold FLAG_PERFORM_NO_CLOSE.
     */
    public boolean performItemAction(MenuItemModel item, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (item.action != null) {
            item.action.run();
        }
        if (!item.hasSubMenu() && (flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close(true);
        }
        return true;
    }
}
