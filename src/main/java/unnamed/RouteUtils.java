package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

/**
 * Holds a target for its kind: a toolbar whose menu providers handle item clicks, a route router
 * to apply the chosen route to, or (kind 8) the audio manager of older releases.
 */
public final class RouteUtils implements ItemClickListener {
    public final byte kind;
    public final Object target;

    public RouteUtils(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /** The route's leg summaries, concatenated: what tells routes apart by the roads they take. */
    public static String name(DirectionsRouteModel route) {
        StringBuilder description = new StringBuilder();
        for (Object leg : (List) route.legs) {
            String summary = ((RouteLeg) leg).summary;
            if (summary != null) {
                description.append(summary);
            }
        }
        return description.toString();
    }

    /** The first of the toolbar's menu providers that handles the item wins. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        for (MenuEntry entry : ((Toolbar) target).H.c) {
            if (entry.provider.onSelected()) {
                return true;
            }
        }
        return false;
    }
}
