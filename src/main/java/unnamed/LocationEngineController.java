/*
 * Shows the driver's position as one GeoJSON feature in a source under SOURCE_ID, reusing the
 * style's source of that id or adding one built by the sources mapper. Construction loads the
 * option icons into the style. setLocation turns each position into a feature through the features
 * factory, tags it with the stale flag and replaces the source's data. setRenderMode stores the
 * mode, reports it to the listener and requests a redraw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;

import java.util.function.IntConsumer;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;

/**
 * The location layer: the driver's position as a feature in its own source, the icons from the
 * options, the render mode and the pulsing circle.
 */
public final class LocationEngineController {
    public static final String SOURCE_ID = "maplibre-location-source";

    /** The pulsing circle around the position. */
    public final class Layer {
        public void setVisible(boolean visible) {
            map.requestRender();
        }
    }

    public final MapLibreMap map;
    public final Style style;
    public final CoroutineKey features;
    public final ContextHelper icons;
    public final IntConsumer renderModeListener;
    public final Layer layer = new Layer();
    public final GeoJsonSource source;
    public int renderMode = 18;
    public boolean stale;
    private Location last;

    public LocationEngineController(MapLibreMap map, Style style, Mapper sources, CoroutineKey features, ContextHelper icons,
                                    LocationOptions options, IntConsumer renderModeListener) {
        this.map = map;
        this.style = style;
        this.features = features;
        this.icons = icons;
        this.renderModeListener = renderModeListener;
        // Checking the style first keeps a second controller on the same style from adding another
        // source under SOURCE_ID.
        GeoJsonSource existing = (GeoJsonSource) style.getSource(SOURCE_ID);
        if (existing == null) {
            existing = (GeoJsonSource) sources.map(SOURCE_ID);
            style.addSource(existing);
        }
        this.source = existing;
        // Runs last because addIcon needs icons and style to be set.
        applyOptions(options);
    }

    /** Takes new options and adds their icons to the style. */
    public void applyOptions(LocationOptions options) {
        addIcon("maplibre-location-icon", options.foregroundDrawable, options.foregroundTintColor);
        addIcon("maplibre-location-stale-icon", options.foregroundDrawableStale, options.foregroundStaleTintColor);
        addIcon("maplibre-location-background-icon", options.backgroundDrawable, options.backgroundTintColor);
        addIcon("maplibre-location-background-stale-icon", options.backgroundDrawableStale, options.backgroundStaleTintColor);
        addIcon("maplibre-location-bearing-icon", options.bearingDrawable, options.bearingTintColor);
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
        renderModeListener.accept(mode);
        map.requestRender();
    }

    /** Stale positions are drawn with the stale icons. */
    public void setStale(boolean stale) {
        this.stale = stale;
        // Before the first position there is nothing to rebuild; the next setLocation picks up the
        // flag.
        if (last != null) {
            setLocation(last);
        }
    }

    public void setLocation(Location location) {
        // Kept so that setStale can rebuild the feature with a new flag.
        last = location;
        Feature feature = (Feature) features.create(location);
        feature.addBooleanProperty("stale", stale);
        // One feature replaces the whole source content, so only the newest position is shown.
        source.setGeoJson(feature);
    }

    private void addIcon(String id, int drawableRes, Integer tint) {
        Bitmap bitmap = icons.bitmap(drawableRes, tint);
        // Without a bitmap, any image already under this id stays in the style.
        if (bitmap != null) {
            style.addImage(id, bitmap);
        }
    }
}
