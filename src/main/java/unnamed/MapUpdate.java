package unnamed;

import org.maplibre.android.maps.f;

/** A progress frame for the map: the route line to draw and where the camera goes. */
public final class MapUpdate {
    public final f map;
    public final SettingsHolder settings;
    public final RouteProgressState frame;
    public final NavigationOptions routeOptions;

    public MapUpdate(f map, SettingsHolder settings, RouteProgressState frame, NavigationOptions routeOptions) {
        this.map = map;
        this.settings = settings;
        this.frame = frame;
        this.routeOptions = routeOptions;
    }
}
