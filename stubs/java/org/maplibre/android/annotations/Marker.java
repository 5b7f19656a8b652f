// Stand-in for MapLibre's Marker annotation (an outside library, obfuscated field c): a point
// annotation; c is true while its info window is shown.
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

public class Marker {
    public LatLng position;
    public String title;
    /** True while the info window is shown. */
    public boolean c;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }
}
