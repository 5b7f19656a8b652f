// Stand-in for MapLibre's MapLibreMap (an outside library): the map of one MapView, with its style, camera, padding and listeners.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import unnamed.CameraMoveListener;
import unnamed.ComponentState;




public final class MapLibreMap {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    /** The camera listeners: told when a move starts, and when the camera comes to rest. */
    public static final class CameraEvents {
        public final List<CameraMoveListener> moveStartedListeners = new CopyOnWriteArrayList<>();
        public final List<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    }

    /** The native side of the map, with its view. */
    public static final class NativeMap {
        public final Object mapView;

        NativeMap(MapView view) {
            mapView = view;
        }
    }

    public final MapView view;
    /** The projection. */
    public final Projection projection;
    /** The transform, holding the camera. */
    public final Transform transform;
    public final CameraEvents cameraEvents = new CameraEvents();
    public final NativeMap nativeMapView;
    /** The location component. */
    public final ComponentState locationComponent;
    /** Told before the camera moves on the app's request. */
    public final List<Runnable> developerAnimationListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Style style;

    public MapLibreMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this);
        this.transform = new Transform(this);
        this.nativeMapView = new NativeMap(view);
        this.locationComponent = new ComponentState(this);
    }

    /** The style, or null before one was requested. */
    public Style getStyle() {
        return style;
    }

    /** Loads the style at url; callback runs once it is loaded, unless another style replaced it. */
    public void setStyle(String url, Style.OnStyleLoaded callback) {
        Style requested = new Style(this);
        style = requested;
        handler.post(() -> {
            if (style != requested) {
                return;
            }
            requested.fullyLoaded = true;
            requestRender();
            if (callback != null) {
                callback.onStyleLoaded(requested);
            }
        });
    }

    /** Tells the developer-animation listeners that the app moves the camera. */
    public void notifyDeveloperAnimationListeners() {
        for (Runnable listener : developerAnimationListeners) {
            listener.run();
        }
    }

    /** Moves the camera on the app's request. */
    public void moveCamera(CameraUpdate update) {
        notifyDeveloperAnimationListeners();
        transform.moveCamera(this, update, null);
    }

    /** Sets the map padding in pixels: left, top, right, bottom. */
    public void setPadding(int left, int top, int right, int bottom) {
        CameraPosition position = transform.getCameraPosition();
        transform.set(new CameraPosition(position.target, position.zoom, position.tilt, position.bearing,
                new double[]{left, top, right, bottom}));
        cameraChanged(false);
    }

    /** The features of the named line layers drawn at this screen point. */
    public List<Feature> queryRenderedFeatures(PointF point, String[] layerIds) {
        List<Feature> hits = new ArrayList<>();
        if (style == null || !style.fullyLoaded) {
            return hits;
        }
        for (String id : layerIds) {
            Layer layer = style.getLayer(id);
            if (!(layer instanceof LineLayer) || !layer.isVisible()) {
                continue;
            }
            Source source = style.getSource(((LineLayer) layer).sourceId);
            if (!(source instanceof GeoJsonSource)) {
                // Tiled sources have no tiles here, so they draw nothing.
                continue;
            }
            Object data = ((GeoJsonSource) source).data;
            List<Feature> features = new ArrayList<>();
            if (data instanceof Feature) {
                features.add((Feature) data);
            } else if (data instanceof FeatureCollection && ((FeatureCollection) data).features() != null) {
                features.addAll(((FeatureCollection) data).features());
            } else if (data instanceof Geometry) {
                features.add(Feature.fromGeometry((Geometry) data));
            }
            Object width = layer.properties.get("line-width");
            double tolerance = Math.max(1.0, (width instanceof Number ? ((Number) width).doubleValue() : 1.0) / 2.0);
            for (Feature feature : features) {
                if (drawnAt(feature.geometry(), point, tolerance)) {
                    hits.add(feature);
                }
            }
        }
        return hits;
    }

    /** The camera that shows bounds inside the view less padding (left, top, right, bottom), or null. */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        double width = view.getWidth() - padding[0] - padding[2];
        double height = view.getHeight() - padding[1] - padding[3];
        if (width <= 0 || height <= 0) {
            return null;
        }
        double west = org.maplibre.android.maps.Projection.worldX(bounds.longitudeWest, 0);
        double east = org.maplibre.android.maps.Projection.worldX(bounds.longitudeEast, 0);
        double north = org.maplibre.android.maps.Projection.worldY(bounds.latitudeNorth, 0);
        double south = org.maplibre.android.maps.Projection.worldY(bounds.latitudeSouth, 0);
        double spanX = Math.abs(east - west);
        double spanY = Math.abs(south - north);
        double scale = Math.min(spanX > 0 ? width / spanX : Double.POSITIVE_INFINITY,
                spanY > 0 ? height / spanY : Double.POSITIVE_INFINITY);
        double zoom = Double.isInfinite(scale) ? transform.maxZoom : Math.log(scale) / Math.log(2.0);
        zoom = Math.max(transform.minZoom, Math.min(transform.maxZoom, zoom));
        LatLng center = new LatLng(org.maplibre.android.maps.Projection.latitudeOf((north + south) / 2.0, 0), org.maplibre.android.maps.Projection.longitudeOf((west + east) / 2.0, 0));
        return new CameraPosition(center, zoom, tilt, bearing,
                new double[]{padding[0], padding[1], padding[2], padding[3]});
    }

    /** A camera move starts: 1 by a user gesture, 2 on the app's request, 3 by an animation. */
    public void moveStarted(int reason) {
        for (CameraMoveListener listener : cameraEvents.moveStartedListeners) {
            listener.onCameraMoveStarted(reason);
        }
    }

    /** A drag by dx, dy pixels moves the camera target the opposite way. */
    public void scrollBy(float dx, float dy) {
        CameraPosition camera = transform.getCameraPosition();
        double angle = Math.toRadians(camera.bearing);
        // Screen offsets turn back into map offsets by the camera's bearing.
        double mapDx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double mapDy = dx * Math.sin(angle) + dy * Math.cos(angle);
        double x = org.maplibre.android.maps.Projection.worldX(camera.target.getLongitude(), camera.zoom) - mapDx;
        double y = org.maplibre.android.maps.Projection.worldY(camera.target.getLatitude(), camera.zoom) - mapDy;
        LatLng target = new LatLng(org.maplibre.android.maps.Projection.latitudeOf(y, camera.zoom),
                org.maplibre.android.maps.Projection.longitudeOf(x, camera.zoom));
        transform.set(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing, camera.padding));
        cameraChanged(false);
    }

    /** The camera changed: change listeners, a frame, then idle listeners. */
    public void cameraChanged(boolean animated) {
        for (MapView.OnCameraDidChangeListener listener : view.changeEvents.cameraDidChangeListeners) {
            listener.onCameraDidChange(animated);
        }
        requestRender();
        for (OnCameraIdleListener listener : cameraEvents.idleListeners) {
            listener.onCameraIdle();
        }
    }

    public void requestRender() {
        if (view.mapRenderer != null) {
            view.mapRenderer.requestRender();
        }
    }

    /** A layer wants an image the style lacks. */
    public void imageMissing(String id) {
        for (MapView.OnStyleImageMissingListener listener : view.renderEvents.styleImageMissingListeners) {
            listener.onStyleImageMissing(id);
        }
    }

    private boolean drawnAt(Geometry geometry, PointF point, double tolerance) {
        if (geometry instanceof Point) {
            PointF p = projection.toScreenLocation(new LatLng(((Point) geometry).latitude(), ((Point) geometry).longitude()));
            return Math.hypot(p.x - point.x, p.y - point.y) <= tolerance;
        }
        if (geometry instanceof LineString) {
            List<Point> points = ((LineString) geometry).coordinates();
            PointF previous = null;
            for (Point p : points) {
                PointF screen = projection.toScreenLocation(new LatLng(p.latitude(), p.longitude()));
                if (previous != null && segmentDistance(point, previous, screen) <= tolerance) {
                    return true;
                }
                previous = screen;
            }
        }
        return false;
    }

    private static double segmentDistance(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }
}
