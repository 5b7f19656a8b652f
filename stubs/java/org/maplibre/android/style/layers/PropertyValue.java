// Stand-in for org.maplibre.android.style.layers.PropertyValue (MapLibre's style property, an AAR).
package org.maplibre.android.style.layers;

/** A style property of a layer: its name and value. */
public class PropertyValue {
    public final String name;
    public final Object value;

    public PropertyValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
