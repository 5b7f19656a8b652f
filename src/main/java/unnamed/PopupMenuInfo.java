package unnamed;

/** A menu a cascading popup is showing. */
public final class PopupMenuInfo {
    public MenuModel menu;
}
