package unnamed;

/**
 * Runs after a hover delay: closes the menu showing below the hovered one and opens the hovered
 * item's sub menu, keeping the hovered menu open.
 */
public final class HoverSubmenuTask implements Runnable {
    public final TypedHolder owner;
    public final PopupMenuInfo next;
    public final MenuItemModel item;
    public final MenuModel menu;

    public HoverSubmenuTask(TypedHolder owner, PopupMenuInfo next, MenuItemModel item, MenuModel menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) owner.target;
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, MenuModel.FLAG_PERFORM_NO_CLOSE);
        }
    }
}
