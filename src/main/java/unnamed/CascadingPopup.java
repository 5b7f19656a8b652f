package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A popup showing a menu and the sub menus opened from it, deepest last. */
public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<PopupMenuInfo> showingMenus = new ArrayList<>();
    /** Set while a deeper menu is closed in favour of a newly hovered one. */
    public boolean shouldCloseImmediately;
}
