// Stand-in for org.maplibre.android.style.layers.LineLayer (MapLibre's line layer, an AAR; obfuscated names).
package org.maplibre.android.style.layers;

/** A layer that draws the lines of a source (and source layer). */
public class LineLayer extends Layer {
    public final String sourceId;
    public String sourceLayer;

    public LineLayer(String id, String sourceId) {
        super(id);
        this.sourceId = sourceId;
    }

    /** Sets the properties (withProperties). */
    public LineLayer d(PropertyValue... values) {
        a();
        for (PropertyValue value : values) {
            properties.put(value.name, value.value);
        }
        return this;
    }

    public void nativeSetSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }
}
