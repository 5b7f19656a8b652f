// Stand-in for MapLibre Navigation's NavigationMapRoute (an outside library, obfuscated members as
// the app calls them): draws the route line and the upcoming-maneuver arrow into the map's style.
// k is the route line (d(visible)), f the arrow (d: shown), l the progress redraw (z(enabled)).
package org.maplibre.navigation.android.navigation.ui.v5.route;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.f;
import org.maplibre.android.maps.k;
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
        public void d(boolean visible) {
            this.visible = visible;
            k style = map.h();
            LineLayer layer = style == null ? null : (LineLayer) style.getLayer(layerId);
            if (layer != null) {
                layer.d(new PropertyValue("visibility", visible ? "visible" : "none"));
                map.requestRender();
            }
        }

        void draw(LineString geometry) {
            k style = map.h();
            if (style == null || !style.f) {
                return;
            }
            GeoJsonSource source = (GeoJsonSource) style.l(sourceId);
            if (source == null) {
                source = new GeoJsonSource();
                source.initialize(sourceId, null);
                source.a(Feature.fromGeometry(geometry));
                style.f(source);
                LineLayer layer = new LineLayer(layerId, sourceId);
                layer.d(new PropertyValue("line-color", color), new PropertyValue("line-width", width),
                        new PropertyValue("visibility", visible ? "visible" : "none"));
                style.b(layer);
            } else {
                source.c(geometry);
            }
        }

        void remove() {
            k style = map.h();
            if (style != null) {
                style.removeLayer(layerId);
                style.removeSource(sourceId);
            }
        }
    }

    /** The arrow at the upcoming maneuver; d says whether it is drawn. */
    public static final class Arrow {
        public boolean d = true;
    }

    /** The redraw on route progress; z turns it on or off. */
    public static final class ProgressRedraw {
        public boolean enabled = true;

        public void z(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public final f map;
    public final Line k;
    public final Arrow f = new Arrow();
    public final ProgressRedraw l = new ProgressRedraw();
    private final Line arrowLine;

    public NavigationMapRoute(MapView mapView, f map, int styleRes) {
        this.map = map;
        this.k = new Line("maplibre-navigation-route-source", "maplibre-navigation-route-layer", "#56A8FB", 6f);
        this.arrowLine = new Line("maplibre-navigation-arrow-source", "maplibre-navigation-arrow-layer", "#FFFFFF", 4f);
    }

    /** Draws a route. */
    public void addRoute(LineString route) {
        k.draw(route);
    }

    /** Route progress: the arrow follows the upcoming maneuver while redraw and arrow are on. */
    public void onProgress(LineString upcomingManeuver) {
        if (!l.enabled) {
            return;
        }
        if (f.d && upcomingManeuver != null) {
            arrowLine.draw(upcomingManeuver);
        } else {
            arrowLine.remove();
        }
    }
}
