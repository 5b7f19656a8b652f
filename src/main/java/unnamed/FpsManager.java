package unnamed;

import org.maplibre.android.maps.MapView;

/** Caps the map's frame rate to save battery; reducedFps applies on battery when little changes. */
public final class FpsManager {
    public MapView mapView;
    public int reducedFps;
    public boolean enabled = true;
    public boolean running;
}
