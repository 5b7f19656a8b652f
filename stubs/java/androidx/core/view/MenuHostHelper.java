// Stand-in for androidx.core.view.MenuHostHelper (AndroidX core, an AAR).
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MenuEntry;

/** The menu providers of a menu host, in the order they were added. */
public class MenuHostHelper {
    public final CopyOnWriteArrayList<MenuEntry> menuProviders = new CopyOnWriteArrayList<>();
}
