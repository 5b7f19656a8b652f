// Stand-in for MapLibre's Style (an outside library): the loaded style of a map, holding its sources, layers (bottom to top) and images.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;



public final class Style {
    /** Called once a style requested with MapLibreMap.setStyle has loaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public final MapLibreMap map;
    /** True once the style is fully loaded. */
    public boolean fullyLoaded;
    public final Map<String, Source> sources = new LinkedHashMap<>();
    public final List<Layer> layers = new ArrayList<>();
    public final Map<String, Bitmap> images = new LinkedHashMap<>();

    public Style(MapLibreMap map) {
        this.map = map;
    }

    /** The source with this id, or null. */
    public Source getSource(String id) {
        return sources.get(id);
    }

    /** Adds a source; an id already present is refused. */
    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
        source.style = this;
        map.requestRender();
    }

    /** Adds a layer on top. */
    public void addLayer(Layer layer) {
        insert(layer, layers.size());
    }

    /** Adds a layer below the layer with id below, or on top when there is none. */
    public void addLayerBelow(Layer layer, String below) {
        int index = indexOf(below);
        insert(layer, index < 0 ? layers.size() : index);
    }

    /** Adds a layer below every other layer. */
    public void addLayerAtBottom(Layer layer) {
        insert(layer, 0);
    }

    /** Adds a layer above the layer with id above, or on top when there is none. */
    public void addLayerAbove(Layer layer, String above) {
        int index = indexOf(above);
        insert(layer, index < 0 ? layers.size() : index + 1);
    }

    /** Adds or replaces the image with this id. */
    public void addImage(String id, Bitmap image) {
        images.put(id, image);
        map.requestRender();
    }

    public Layer getLayer(String id) {
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    public boolean removeLayer(String id) {
        int index = indexOf(id);
        if (index < 0) {
            return false;
        }
        layers.remove(index);
        map.requestRender();
        return true;
    }

    /** Removes a source no layer uses any more. */
    public boolean removeSource(String id) {
        Source source = sources.remove(id);
        if (source == null) {
            return false;
        }
        source.style = null;
        map.requestRender();
        return true;
    }

    /** A layer needs this image: the map's image-missing listeners may add it. True when present. */
    public boolean requireImage(String id) {
        if (!images.containsKey(id)) {
            map.imageMissing(id);
        }
        return images.containsKey(id);
    }

    /** A source's data changed. */
    public void sourceChanged(Source source) {
        map.requestRender();
    }

    private int indexOf(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void insert(Layer layer, int index) {
        if (indexOf(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
        map.requestRender();
    }
}
