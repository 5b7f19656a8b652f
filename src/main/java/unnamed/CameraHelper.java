package unnamed;

import org.maplibre.android.maps.MapLibreMap;

/** Lowers the location animation rate when zoomed out: checked each time the camera comes to rest. */
public final class CameraHelper implements MapLibreMap.OnCameraIdleListener {
    public final MapLibreMap map;
    public final ComponentState component;

    public CameraHelper(MapLibreMap map, ComponentState component) {
        this.map = map;
        this.component = component;
        map.cameraEvents.idleListeners.add(this);
    }

    @Override
    public void onCameraIdle() {
        double zoom = map.transform.getCameraPosition().zoom;
        component.maxAnimationFps = zoom < 5 ? 3 : zoom < 10 ? 5 : zoom < 14 ? 10 : zoom < 16 ? 15 : zoom < 18 ? 25
                : Integer.MAX_VALUE;
    }
}
