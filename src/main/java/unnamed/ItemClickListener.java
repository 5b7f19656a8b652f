package unnamed;

import android.view.MenuItem;

/** Told when a menu item is clicked; true when it was handled. */
public interface ItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
