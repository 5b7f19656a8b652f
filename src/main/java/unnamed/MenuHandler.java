package unnamed;

import android.view.MenuItem;

/** Handles a menu's item selections and is told when its mode changes. */
public interface MenuHandler {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);

    void onMenuUpdate(MenuModel menu);
}
