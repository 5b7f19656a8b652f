/*
 * Keeps a list of point features, each tagged with an icon id, and mirrors the whole list into one
 * GeoJSON source on the map style. The constructor finds or adds that source. create and delete
 * change the list and then republish it, so after each change the source holds the list as it now
 * stands.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Point;

/** Point symbols on the map: each one a feature with its icon id, all in one source. */
public final class MapViewHelper {
    public static final String SOURCE_ID = "maplibre-navigation-markers";

    public final Style style;
    public final List<Feature> symbols = new ArrayList<>();
    private final GeoJsonSource source;

    public MapViewHelper(MapView mapView, MapLibreMap map, Style style) {
        this.style = style;
        // Reuses a source already registered under SOURCE_ID, so building a second helper on the
        // same style does not add a duplicate source id.
        GeoJsonSource existing = (GeoJsonSource) style.getSource(SOURCE_ID);
        if (existing == null) {
            existing = new GeoJsonSource();
            existing.initialize(SOURCE_ID, null);
            style.addSource(existing);
        }
        this.source = existing;
    }

    /** Adds a symbol showing the icon at the point. */
    public Feature create(Point point, String iconId) {
        style.requireImage(iconId);
        Feature symbol = Feature.fromGeometry(point);
        symbol.addStringProperty("icon-image", iconId);
        symbols.add(symbol);
        publish();
        return symbol;
    }

    public void delete(Feature symbol) {
        // remove matches by equals; the source is rewritten only when a feature was actually
        // removed.
        if (symbols.remove(symbol)) {
            publish();
        }
    }

    private void publish() {
        // Sends a snapshot copy of the list, so the source gets the complete current set each
        // time.
        source.setGeoJson(FeatureCollection.fromFeatures(new ArrayList<>(symbols)));
    }
}
