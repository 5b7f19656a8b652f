package unnamed;

/** Shows a menu; callback is told of closes and sub menus. */
public class MenuPresenterBase {
    public MenuModel menu;
    public MenuCallback callback;
}
