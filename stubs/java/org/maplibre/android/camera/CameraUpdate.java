// Stand-in for MapLibre's CameraUpdate (an outside library): a change of the camera, resolved
// against the map's current position.
package org.maplibre.android.camera;

import org.maplibre.android.maps.MapLibreMap;

public interface CameraUpdate {
    /** The position the camera takes for this update. */
    CameraPosition getCameraPosition(MapLibreMap map);
}
