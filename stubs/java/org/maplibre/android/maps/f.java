// Stand-in for org.maplibre.android.maps.f (MapLibre's MapLibreMap, obfuscated; an AAR).
package org.maplibre.android.maps;

/** The map; its style is null until one is loaded. */
public class f {
    public k style;

    /** The loaded style (getStyle). */
    public k h() {
        return style;
    }
}
