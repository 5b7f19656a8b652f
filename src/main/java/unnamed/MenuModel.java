package unnamed;

/** A menu: open or closed; performing an item runs it and opens its sub menu. */
public class MenuModel {
    public static final int FLAG_PERFORM_NO_CLOSE = 4;

    public boolean open;

    /** The menu at the top of this one's chain; a plain menu is its own root. */
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        open = false;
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
        if (item.hasSubMenu()) {
            item.subMenu.open = true;
        } else if ((flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close(true);
        }
        return true;
    }
}
