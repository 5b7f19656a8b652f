// Stand-in for androidx.appcompat.widget.Toolbar (AppCompat, an AAR; obfuscated field).
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.MenuHostHelper;

/** A toolbar; H holds the menu providers that handle its items. */
public class Toolbar extends FrameLayout {
    public final MenuHostHelper H = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }
}
