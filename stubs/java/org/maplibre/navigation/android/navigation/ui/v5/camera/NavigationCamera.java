// Stand-in for MapLibre Navigation's NavigationCamera (an outside library): follows
// the driver's location from the location component. Tracking mode: 0 follows with the driver's
// heading up, 1 follows north up, 2 does not follow.
package org.maplibre.navigation.android.navigation.ui.v5.camera;

import android.location.Location;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import unnamed.CameraController;
import unnamed.CameraState;
import unnamed.ComponentState;
import unnamed.RouteProgressState;
import unnamed.RouteLegRenderer;
import unnamed.SelectionContext;




public class NavigationCamera {
    public static final int TRACKING_GPS = 0;
    public static final int TRACKING_NONE = 2;

    public interface OnTrackingModeChangedListener {
        void onTrackingModeChanged(int mode);
    }

    public final List<OnTrackingModeChangedListener> trackingModeChangedListeners = new CopyOnWriteArrayList<>();
    public final MapLibreMap maplibreMap;
    /** Moves the camera's zoom and tilt for each frame. */
    public final CameraController cameraController;
    /** What the camera was last placed for, and the last frame. */
    public SelectionContext selection;
    public RouteProgressState routeProgress;
    public final ComponentState component;
    public RouteLegRenderer navigation;
    public int trackingCameraMode = TRACKING_NONE;
    public boolean trackingModeChanging;

    public NavigationCamera(MapLibreMap map, ComponentState component) {
        this.maplibreMap = map;
        this.cameraController = new CameraController(map);
        this.component = component;
        component.locationListeners.add(this::follow);
    }

    /** Sets the tracking mode; a following mode moves to the last location at once. */
    public void updateCameraTrackingMode(int mode) {
        if (mode < TRACKING_GPS || mode > TRACKING_NONE) {
            throw new IllegalArgumentException("Unknown tracking mode " + mode);
        }
        boolean changed = trackingCameraMode != mode;
        trackingCameraMode = mode;
        if (changed) {
            for (OnTrackingModeChangedListener listener : trackingModeChangedListeners) {
                listener.onTrackingModeChanged(mode);
            }
        }
        // Leaving the driver forgets the camera engine's zoom; following again starts it afresh.
        if (navigation != null && navigation.delegate != null) {
            if (mode == TRACKING_NONE) {
                navigation.delegate.onReset();
            } else {
                navigation.delegate.onInvalidate();
            }
        }
        if (mode != TRACKING_NONE && component.lastLocation != null) {
            follow(component.lastLocation);
        }
        // The camera takes the new mode in one step, so the change is over here.
        trackingModeChanging = false;
    }

    private void follow(Location location) {
        if (trackingCameraMode == TRACKING_NONE) {
            return;
        }
        CameraPosition current = maplibreMap.transform.getCameraPosition();
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        double zoom = current.zoom;
        if (navigation != null && navigation.delegate != null) {
            double computed = navigation.delegate.computeZoom(new CameraState(target, location.hasSpeed() ? location.getSpeed() : null));
            if (Double.isFinite(computed)) {
                zoom = computed;
            }
        }
        double bearing = trackingCameraMode == TRACKING_GPS && location.hasBearing() ? location.getBearing() : trackingCameraMode == TRACKING_GPS ? current.bearing : 0.0;
        CameraPosition next = new CameraPosition(target, zoom, current.tilt, bearing, null);
        maplibreMap.transform.moveCamera(maplibreMap, map -> next, null);
    }
}
