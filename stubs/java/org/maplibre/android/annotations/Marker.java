// Stand-in for MapLibre's map marker annotation (an outside library); c is its obfuscated
// "info window shown" flag.
package org.maplibre.android.annotations;

public class Marker {
    public boolean c;
}
