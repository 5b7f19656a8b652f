package unnamed;

/** One menu item: its action, whether it is enabled, and the sub menu it opens. */
public class MenuItemModel {
    public boolean enabled = true;
    public Runnable action;
    public SubMenuModel subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
