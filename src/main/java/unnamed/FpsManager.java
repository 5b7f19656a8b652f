package unnamed;

import org.maplibre.android.maps.MapView;

/** Caps the map's frame rate to save battery; reducedFps applies on battery when little changes. */
public final class FpsManager {
    public final MapView mapView;
    public final int reducedFps;
    public boolean enabled = true;
    public boolean running;

    public FpsManager(MapView mapView, int reducedFps) {
        this.mapView = mapView;
        this.reducedFps = reducedFps;
    }
}
