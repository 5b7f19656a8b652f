package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.location.Location;

/** Delivers a position, as a copy of the fix, to the map's location component. */
public final class MapProbe implements CoordinateValidator {
    public final NativeNavigationActivity activity;
    public final NavigationLocationController controller;
    public final Location location;
    public final Float bearing;

    public MapProbe(NativeNavigationActivity activity, NavigationLocationController controller, Location location,
            Float bearing) {
        this.activity = activity;
        this.controller = controller;
        this.location = location;
        this.bearing = bearing;
    }

    /** False without a map or once the screen is being torn down. */
    @Override
    public boolean deliver(double latitude, double longitude) {
        if (controller == null || activity.destroying) {
            return false;
        }
        controller.componentState.setLocation(EngineProbe.copyAt(location, bearing, latitude, longitude), false);
        return true;
    }
}
