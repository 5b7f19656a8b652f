/*
 * Implements MapLibre's CameraUpdate for one stored position, filling in padding from the live
 * camera when that position has none.
 */
package unnamed;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.maps.MapLibreMap;

/** A camera update to one position; a position without padding keeps the map's padding. */
public final class CameraMove implements CameraUpdate {
    public final CameraPosition position;

    public CameraMove(CameraPosition position) {
        this.position = position;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        if (position.padding != null) {
            return position;
        }
        // Target, zoom, tilt and bearing still come from the stored position; only padding is read
        // from the map's transform.
        CameraPosition current = map.transform.getCameraPosition();
        return new CameraPosition(position.target, position.zoom, position.tilt, position.bearing, current.padding);
    }
}
