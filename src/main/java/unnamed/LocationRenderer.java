/*
 * Moves the map camera to each incoming position while enabled is set and cameraMode is 24 or
 * more, keeping the current zoom and tilt. setCameraMode stores the mode and reports it to the
 * tracking listener. onLocation calls invalidate after each camera move.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.function.IntConsumer;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Transform;

/**
 * The location component's camera: in a tracking camera mode (24 and above) each position moves
 * the camera; 34 follows the fix's bearing, 36 keeps north up, others keep the bearing.
 */
public final class LocationRenderer {
    public final MapLibreMap map;
    public final Transform transform;
    public final IntConsumer trackingListener;
    public final Runnable invalidate;
    public boolean enabled;
    public int cameraMode = 8;

    public LocationRenderer(Context context, MapLibreMap map, Transform transform, IntConsumer trackingListener, LocationOptions options,
                            Runnable invalidate) {
        this.map = map;
        this.transform = transform;
        this.trackingListener = trackingListener;
        this.invalidate = invalidate;
    }

    public void applyOptions(LocationOptions options) {
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
        trackingListener.accept(mode);
    }

    public void onLocation(Location location) {
        // The starting mode of 8 is below 24, so the camera stays put until setCameraMode raises
        // the mode.
        if (!enabled || cameraMode < 24) {
            return;
        }
        CameraPosition current = transform.getCameraPosition();
        // In mode 34, a fix with bearing 90 turns the camera to 90, and a fix without a bearing
        // keeps the current bearing. Mode 36 always sets 0.
        double bearing = cameraMode == 34 && location.hasBearing() ? location.getBearing()
                : cameraMode == 36 ? 0.0 : current.bearing;
        CameraPosition next = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                current.zoom, current.tilt, bearing, null);
        transform.moveCamera(map, m -> next, null);
        invalidate.run();
    }
}
