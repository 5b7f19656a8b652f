package unnamed;

/** One menu entry: its title, the key that picks it, and what picking it does. */
public class MenuItemModel {
    public CharSequence title;
    /** The character typed to pick the item; 0 for none. */
    public char shortcut;
    /** Opened when the item is picked; null for a plain item. */
    public MenuModel subMenu;
    /** Run when the item is picked; null for none. */
    public Runnable action;
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
