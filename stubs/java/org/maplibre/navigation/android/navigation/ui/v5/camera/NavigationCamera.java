// Stand-in for MapLibre Navigation's NavigationCamera (an outside library, obfuscated members as
// the app reads them): follows the driver's location from the location component. Tracking mode
// j: 0 follows with the driver's heading up, 1 follows north up, 2 does not follow. k is set while
// a mode change is under way; g is the running navigation (RouteLegRenderer).
package org.maplibre.navigation.android.navigation.ui.v5.camera;

import android.location.Location;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.f;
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

    public final List<OnTrackingModeChangedListener> c = new CopyOnWriteArrayList<>();
    public final f e;
    /** Moves the camera's zoom and tilt for each frame. */
    public final CameraController f;
    /** What the camera was last placed for, and the last frame. */
    public SelectionContext h;
    public RouteProgressState i;
    public final ComponentState component;
    public RouteLegRenderer g;
    public int j = TRACKING_NONE;
    public boolean k;

    public NavigationCamera(f map, ComponentState component) {
        this.e = map;
        this.f = new CameraController(map);
        this.component = component;
        component.locationListeners.add(this::follow);
    }

    /** Sets the tracking mode; a following mode moves to the last location at once. */
    public void d(int mode) {
        if (mode < TRACKING_GPS || mode > TRACKING_NONE) {
            throw new IllegalArgumentException("Unknown tracking mode " + mode);
        }
        boolean changed = j != mode;
        j = mode;
        if (changed) {
            for (OnTrackingModeChangedListener listener : c) {
                listener.onTrackingModeChanged(mode);
            }
        }
        // Leaving the driver forgets the camera engine's zoom; following again starts it afresh.
        if (g != null && g.delegate != null) {
            if (mode == TRACKING_NONE) {
                g.delegate.onReset();
            } else {
                g.delegate.onInvalidate();
            }
        }
        if (mode != TRACKING_NONE && component.lastLocation != null) {
            follow(component.lastLocation);
        }
        // The camera takes the new mode in one step, so the change is over here.
        k = false;
    }

    private void follow(Location location) {
        if (j == TRACKING_NONE) {
            return;
        }
        CameraPosition current = e.d.d();
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        double zoom = current.zoom;
        if (g != null && g.delegate != null) {
            double computed = g.delegate.computeZoom(new CameraState(target, location.hasSpeed() ? location.getSpeed() : null));
            if (Double.isFinite(computed)) {
                zoom = computed;
            }
        }
        double bearing = j == TRACKING_GPS && location.hasBearing() ? location.getBearing() : j == TRACKING_GPS ? current.bearing : 0.0;
        CameraPosition next = new CameraPosition(target, zoom, current.tilt, bearing, null);
        e.d.h(e, map -> next, null);
    }
}
