package unnamed;

import org.maplibre.android.maps.f;

/** Lowers the location animation rate when zoomed out: checked each time the camera comes to rest. */
public final class CameraHelper implements f.OnCameraIdleListener {
    public final f map;
    public final ComponentState component;

    public CameraHelper(f map, ComponentState component) {
        this.map = map;
        this.component = component;
        map.e.d.add(this);
    }

    @Override
    public void onCameraIdle() {
        double zoom = map.d.d().zoom;
        component.maxAnimationFps = zoom < 5 ? 3 : zoom < 10 ? 5 : zoom < 14 ? 10 : zoom < 16 ? 15 : zoom < 18 ? 25
                : Integer.MAX_VALUE;
    }
}
