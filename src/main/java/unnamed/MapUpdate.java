package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/** A progress frame for the map: the route line to draw and where the camera goes. */
public final class MapUpdate {
    public MapUpdate(MapLibreMap map, SettingsHolder settings, RouteProgressState frame, NavigationOptions routeOptions) {
    }
}
