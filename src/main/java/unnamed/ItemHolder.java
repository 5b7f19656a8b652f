package unnamed;

import android.view.View;

/** Holds the view of one list item. */
public class ItemHolder {
    public View itemView;
}
