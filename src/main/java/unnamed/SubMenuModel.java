package unnamed;

/** A menu opened from an item of its parent menu. */
public class SubMenuModel extends MenuModel {
    public MenuModel parentMenu;
    public MenuItemModel item;

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
