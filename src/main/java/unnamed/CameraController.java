package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;

/** Moves the navigation camera's zoom and tilt, keeping the rest of its position. */
public final class CameraController {
    public final MapLibreMap map;

    public CameraController(MapLibreMap map) {
        this.map = map;
    }

    /** Moves are made at once, so there is never one running to stop. */
    public void cancel() {
    }

    public void zoomTo(double zoom, long durationMs, MapLibreMap.CancelableCallback callback) {
        map.transform.moveCamera(map, m -> {
            CameraPosition at = m.transform.getCameraPosition();
            return new CameraPosition(at.target, zoom, at.tilt, at.bearing, at.padding);
        }, callback);
    }

    public void tiltTo(double tilt, long durationMs) {
        map.transform.moveCamera(map, m -> {
            CameraPosition at = m.transform.getCameraPosition();
            return new CameraPosition(at.target, at.zoom, tilt, at.bearing, at.padding);
        }, null);
    }
}
