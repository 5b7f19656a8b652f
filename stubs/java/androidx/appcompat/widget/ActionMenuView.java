// Stand-in for androidx.appcompat.widget.ActionMenuView (AppCompat, an AAR).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ItemClickListener;
import unnamed.MenuHandler;

/** The menu items shown in a toolbar, with the listeners told of item clicks and of the menu's mode changes. */
public class ActionMenuView extends LinearLayout {
    public ItemClickListener onMenuItemClickListener;
    public MenuHandler menuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
