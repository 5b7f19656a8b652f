package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/**
 * The navigation's camera engine: zoom 17 when slow, out to 14.5 at 30 m/s and above, eased from
 * the previous zoom. Without a speed the camera keeps its zoom. needsUpdate drops the easing once.
 */
public class CameraZoomController {
    public final MapLibreMap map;
    public boolean needsUpdate;
    private double lastZoom = Double.NaN;

    public CameraZoomController(MapLibreMap map) {
        this.map = map;
    }

    public double computeZoom(CameraState state) {
        Float speed = state.speed;
        double target = speed == null || !Float.isFinite(speed) ? map.transform.getCameraPosition().zoom
                : 17.0 - Math.max(0.0, Math.min(30.0, speed)) / 30.0 * 2.5;
        if (needsUpdate || !Double.isFinite(lastZoom)) {
            needsUpdate = false;
            lastZoom = target;
            return target;
        }
        lastZoom += (target - lastZoom) * 0.3;
        return lastZoom;
    }

    /** A new route: no previous zoom. */
    public void onReset() {
        lastZoom = Double.NaN;
    }

    public void onInvalidate() {
        needsUpdate = true;
    }
}
