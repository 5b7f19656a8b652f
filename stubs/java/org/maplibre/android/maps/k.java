// Stand-in for org.maplibre.android.maps.k (MapLibre's Style, obfuscated; an AAR).
package org.maplibre.android.maps;

import java.util.ArrayList;

import org.maplibre.android.style.layers.Layer;

/** A map style: its layers, bottom first. */
public class k {
    public final ArrayList<Layer> layers = new ArrayList<>();

    /** Adds the layer below all others (addLayerAt index 0). */
    public void d(Layer layer) {
        layers.add(0, layer);
    }

    /** Adds the layer above all others (addLayer). */
    public void b(Layer layer) {
        layers.add(layer);
    }

    /** Adds the layer just below the layer of id below (addLayerBelow). */
    public void c(Layer layer, String below) {
        layers.add(indexOf(below), layer);
    }

    /** Adds the layer just above the layer of id above (addLayerAbove). */
    public void e(Layer layer, String above) {
        layers.add(indexOf(above) + 1, layer);
    }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id.equals(id)) {
                return i;
            }
        }
        // MapLibre refuses a position relative to a layer the style does not have.
        throw new IllegalArgumentException("Could not add layer: no layer " + id + " in the style");
    }
}
