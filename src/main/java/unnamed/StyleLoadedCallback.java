package unnamed;

import org.maplibre.android.maps.f;
import org.maplibre.android.maps.k;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/**
 * The navigation view's map style has loaded: builds the navigation map, moves to the initial
 * camera, joins a running navigation and its way-name chip, and reports the view ready.
 */
public final class StyleLoadedCallback implements k.OnStyleLoaded {
    public final NavigationView view;
    public final f map;

    public StyleLoadedCallback(NavigationView view, f map) {
        this.view = view;
        this.map = map;
    }

    @Override
    public void onStyleLoaded(k style) {
        NavigationLocationController navigationMap = new NavigationLocationController(view.z, map);
        view.K = navigationMap;
        if (view.O != null) {
            map.d.h(map, m -> view.O, null);
        }
        navigationMap.listeners.add(new NavigationTextDispatcher(new ObjectHolder(view), (byte) 1));
        if (view.J.m != null) {
            view.J.m.attach(navigationMap);
        }
        view.P = true;
        NavigationHost host = view.L != null ? view.L : view.J.options != null ? view.J.options.host : null;
        if (host != null) {
            host.onNavigationReady(view.J.x);
        }
    }
}
