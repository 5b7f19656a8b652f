package unnamed;

import org.maplibre.android.geometry.LatLng;

/** What a camera engine sees: where the camera follows the driver and the driver's speed (m/s, or null). */
public final class CameraState {
    public final LatLng target;
    public final Float speed;

    public CameraState(LatLng target, Float speed) {
        this.target = target;
        this.speed = speed;
    }
}
