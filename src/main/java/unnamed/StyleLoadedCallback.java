package unnamed;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/**
 * The navigation view's map style has loaded: builds the navigation map, moves to the initial
 * camera, joins a running navigation and its way-name chip, and reports the view ready.
 */
public final class StyleLoadedCallback implements Style.OnStyleLoaded {
    public final NavigationView view;
    public final MapLibreMap map;

    public StyleLoadedCallback(NavigationView view, MapLibreMap map) {
        this.view = view;
        this.map = map;
    }

    @Override
    public void onStyleLoaded(Style style) {
        NavigationLocationController navigationMap = new NavigationLocationController(view.mapView, map);
        view.navigationMap = navigationMap;
        if (view.initialMapCameraPosition != null) {
            map.transform.moveCamera(map, m -> view.initialMapCameraPosition, null);
        }
        navigationMap.listeners.add(new NavigationTextDispatcher(new ObjectHolder(view), (byte) 1));
        if (view.navigationViewState.navigation != null) {
            view.navigationViewState.navigation.attach(navigationMap);
        }
        view.isMapInitialized = true;
        NavigationHost host = view.onNavigationReadyCallback != null ? view.onNavigationReadyCallback : view.navigationViewState.options != null ? view.navigationViewState.options.host : null;
        if (host != null) {
            host.onNavigationReady(view.navigationViewState.isRunning);
        }
    }
}
