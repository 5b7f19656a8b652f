// Stand-in for androidx.appcompat.widget.ActionMenuView (AppCompat, an AAR; obfuscated fields).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ItemClickListener;
import unnamed.MenuHandler;

/** The menu items shown in a toolbar: A is told of item clicks, v of the menu's mode changes. */
public class ActionMenuView extends LinearLayout {
    public ItemClickListener A;
    public MenuHandler v;

    public ActionMenuView(Context context) {
        super(context);
    }
}
