package unnamed;

import org.maplibre.android.maps.f;

/** A progress frame for the map: the route line to draw and where the camera goes. */
public final class MapUpdate {
    public MapUpdate(f map, SettingsHolder settings, RouteProgressState frame, NavigationOptions routeOptions) {
    }
}
