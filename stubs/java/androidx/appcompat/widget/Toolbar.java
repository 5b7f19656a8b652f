// Stand-in for androidx.appcompat.widget.Toolbar (AppCompat, an AAR).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.MenuHostHelper;

/** A toolbar, with the menu providers that handle its items. */
public class Toolbar extends FrameLayout {
    public final MenuHostHelper menuHostHelper = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }
}
