// Stand-in for MapLibre's Marker annotation (an outside library, obfuscated field c): a point
// annotation; c is true while its info window is shown.
package org.maplibre.android.annotations;

public class Marker {
    /** True while the info window is shown. */
    public boolean c;
}
