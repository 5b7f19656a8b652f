package unnamed;

import java.util.ArrayList;

/**
 * The listeners of a navigation run: progress hooks (ProgressHook), milestone listeners
 * (RouteViewHook) and off-route listeners (DeferredViewHook).
 */
public final class NavigationHooks {
    public final ArrayList beforeHooks = new ArrayList();
    public final ArrayList routeViews = new ArrayList();
    public final ArrayList deferredViews = new ArrayList();
}
