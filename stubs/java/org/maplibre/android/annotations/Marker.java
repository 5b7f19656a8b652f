// Stand-in for MapLibre's Marker annotation (an outside library): a point
// annotation, with whether its info window is shown.
package org.maplibre.android.annotations;

public class Marker {
    /** True while the info window is shown. */
    public boolean infoWindowShown;
}
