package unnamed;

/** Told when a menu closes or asks to open one of its submenus. */
public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    /** Returns true when the submenu was opened. */
    boolean onOpenSubMenu(MenuModel subMenu);
}
