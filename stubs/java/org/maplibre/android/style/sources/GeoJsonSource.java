// Stand-in for MapLibre's GeoJsonSource (an outside library): a source holding one GeoJSON feature or geometry.
package org.maplibre.android.style.sources;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;

public class GeoJsonSource extends Source {
    /** The current data: a Feature, a FeatureCollection, a Geometry or null. */
    public Object data;

    public GeoJsonSource() {
    }

    public void initialize(String id, Object options) {
        setId(id);
    }

    /** Sets the data to one feature. */
    public void setGeoJson(Feature feature) {
        data = feature;
        dataChanged();
    }

    /** Sets the data to a feature collection. */
    public void setGeoJson(FeatureCollection collection) {
        data = collection;
        dataChanged();
    }

    /** Sets the data to one geometry. */
    public void setGeoJson(Geometry geometry) {
        data = geometry;
        dataChanged();
    }
}
