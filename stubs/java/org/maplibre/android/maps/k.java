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
}
