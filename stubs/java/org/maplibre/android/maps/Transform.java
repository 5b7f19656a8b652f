// Stand-in for MapLibre's Transform (an outside library): holds the camera position
// and its zoom range, and moves the camera.
package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;

public final class Transform {
    private final MapLibreMap map;
    private CameraPosition position = new CameraPosition(new LatLng(0.0, 0.0), 0.0, 0.0, 0.0, new double[4]);
    public double minZoom = 0.0;
    public double maxZoom = 25.5;

    Transform(MapLibreMap map) {
        this.map = map;
    }

    /** The current camera position. */
    public CameraPosition getCameraPosition() {
        return position;
    }

    /** Sets the lowest zoom; the camera moves in if it is below. */
    public void setMinZoom(double zoom) {
        minZoom = Math.max(0.0, Math.min(25.5, zoom));
        if (position.zoom < minZoom) {
            set(position);
            map.cameraChanged(false);
        }
    }

    /** Sets the highest zoom; the camera moves out if it is above. */
    public void setMaxZoom(double zoom) {
        maxZoom = Math.max(0.0, Math.min(25.5, zoom));
        if (position.zoom > maxZoom) {
            set(position);
            map.cameraChanged(false);
        }
    }

    /** Moves the camera to the update's position; callback hears the outcome. */
    public void moveCamera(MapLibreMap map, CameraUpdate update, MapLibreMap.CancelableCallback callback) {
        CameraPosition next = update.getCameraPosition(map);
        if (next == null || next.target == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        map.moveStarted(2);
        set(next);
        map.cameraChanged(false);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Stores a position, its zoom clamped to the range and a missing padding kept from before. */
    void set(CameraPosition next) {
        double zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        double[] padding = next.padding != null ? next.padding : position.padding;
        position = new CameraPosition(next.target, zoom, next.tilt, next.bearing, padding);
    }
}
