package unnamed;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;

/**
 * The navigation map's padding: the driver's position sits in the lower part of the map, so the
 * top padding is half the map's height. Applied once the view has a size.
 */
public final class LocationLayerHelper {
    public final MapView mapView;
    public final MapLibreMap map;
    public int[] defaultPadding;

    public LocationLayerHelper(MapView mapView, MapLibreMap map) {
        this.mapView = mapView;
        this.map = map;
        if (mapView.getHeight() > 0) {
            updatePaddingWithDefault();
        } else {
            mapView.post(this::updatePaddingWithDefault);
        }
    }

    public void updatePaddingWithDefault() {
        int height = mapView.getHeight();
        if (height <= 0) {
            return;
        }
        defaultPadding = new int[]{0, height / 2, 0, 0};
        map.setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3]);
    }
}
