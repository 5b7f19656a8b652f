// Stand-in for MapLibre Navigation's NavigationMapRoute (an outside library): draws the route line and the upcoming-maneuver arrow into the map's style.
package org.maplibre.navigation.android.navigation.ui.v5.route;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PropertyValue;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;

public class NavigationMapRoute {
    /** One line drawn from its own source and layer. */
    public final class Line {
        final String sourceId;
        final String layerId;
        final String color;
        final float width;
        public boolean visible = true;

        Line(String sourceId, String layerId, String color, float width) {
            this.sourceId = sourceId;
            this.layerId = layerId;
            this.color = color;
            this.width = width;
        }

        /** Shows or hides the line. */
        public void setVisible(boolean visible) {
            this.visible = visible;
            Style style = map.getStyle();
            LineLayer layer = style == null ? null : (LineLayer) style.getLayer(layerId);
            if (layer != null) {
                layer.setProperties(new PropertyValue("visibility", visible ? "visible" : "none"));
                map.requestRender();
            }
        }

        void draw(LineString geometry) {
            Style style = map.getStyle();
            if (style == null || !style.fullyLoaded) {
                return;
            }
            GeoJsonSource source = (GeoJsonSource) style.getSource(sourceId);
            if (source == null) {
                source = new GeoJsonSource();
                source.initialize(sourceId, null);
                source.setGeoJson(Feature.fromGeometry(geometry));
                style.addSource(source);
                LineLayer layer = new LineLayer(layerId, sourceId);
                layer.setProperties(new PropertyValue("line-color", color), new PropertyValue("line-width", width),
                        new PropertyValue("visibility", visible ? "visible" : "none"));
                style.addLayer(layer);
            } else {
                source.setGeoJson(geometry);
            }
        }

        void remove() {
            Style style = map.getStyle();
            if (style != null) {
                style.removeLayer(layerId);
                style.removeSource(sourceId);
            }
        }
    }

    /** The arrow at the upcoming maneuver, and whether it is drawn. */
    public static final class Arrow {
        public boolean shown = true;
    }

    /** The redraw on route progress, turned on or off. */
    public static final class ProgressRedraw {
        public boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final MapLibreMap map;
    public final Line routeLine;
    public final Arrow arrow = new Arrow();
    public final ProgressRedraw progressRedraw = new ProgressRedraw();
    private final Line arrowLine;

    /**
     * This stub ignores styleRes and mapView, and the colors and widths below are fixed, while the
     * SDK reads the route's look from the given style resource.
     */
    public NavigationMapRoute(MapView mapView, MapLibreMap map, int styleRes) {
        this.map = map;
        this.routeLine = new Line("maplibre-navigation-route-source", "maplibre-navigation-route-layer", "#56A8FB", 6f);
        this.arrowLine = new Line("maplibre-navigation-arrow-source", "maplibre-navigation-arrow-layer", "#FFFFFF", 4f);
    }

    /** Draws a route. */
    public void addRoute(LineString route) {
        routeLine.draw(route);
    }

    /** Route progress: the arrow follows the upcoming maneuver while redraw and arrow are on. */
    public void onProgress(LineString upcomingManeuver) {
        if (!progressRedraw.enabled) {
            return;
        }
        if (arrow.shown && upcomingManeuver != null) {
            arrowLine.draw(upcomingManeuver);
        } else {
            arrowLine.remove();
        }
    }
}
