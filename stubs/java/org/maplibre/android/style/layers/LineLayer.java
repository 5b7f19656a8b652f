// Stand-in for MapLibre's LineLayer (an outside library): a layer drawing the lines of one source.
package org.maplibre.android.style.layers;

public class LineLayer extends Layer {
    public final String sourceId;

    public LineLayer(String id, String sourceId) {
        super(id);
        this.sourceId = sourceId;
    }

    public void nativeSetSourceLayer(String sourceLayer) {
    }
}
