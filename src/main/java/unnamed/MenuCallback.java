package unnamed;

/** Told when a presenter's menu closes or a sub menu is about to open. */
public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    /** Whether the callback handled the sub menu. */
    boolean onOpenSubMenu(MenuModel subMenu);
}
