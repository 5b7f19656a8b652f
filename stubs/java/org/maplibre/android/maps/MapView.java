// Stand-in for MapLibre's MapView (an outside library): the view that creates its map after onCreate, hands it to the ready callbacks, keeps the
// listener lists and forwards the lifecycle to its renderer.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.renderer.MapRenderer;



/**
 * Builds its map one main-loop turn after onCreate rather than once a render surface exists, and
 * pans with a one-finger drag only; MapLibre's MapView waits for its surface and also handles
 * pinch, rotate, tilt and fling gestures.
 */
public class MapView extends FrameLayout {
    public interface OnMapReadyCallback {
        void onMapReady(MapLibreMap map);
    }

    public interface OnDidFinishRenderingFrameListener {
        void onDidFinishRenderingFrame(boolean fully, double frameEncodingTime, double frameRenderingTime);
    }

    public interface OnWillStartRenderingFrameListener {
        void onWillStartRenderingFrame();
    }

    public interface OnCameraDidChangeListener {
        void onCameraDidChange(boolean animated);
    }

    public interface OnStyleImageMissingListener {
        void onStyleImageMissing(String id);
    }

    /** Rendering listeners: after each frame, and for images a style lacks. */
    public static final class RenderEvents {
        public final List<OnDidFinishRenderingFrameListener> finishRenderingFrameListeners = new CopyOnWriteArrayList<>();
        public final List<OnStyleImageMissingListener> styleImageMissingListeners = new CopyOnWriteArrayList<>();
    }

    /** Callbacks waiting for the map. */
    public static final class ReadyCallbacks {
        public final List<OnMapReadyCallback> mapReadyCallbacks = new CopyOnWriteArrayList<>();
    }

    /** Change listeners: after each camera change, and before each frame. */
    public static final class ChangeEvents {
        public final List<OnCameraDidChangeListener> cameraDidChangeListeners = new CopyOnWriteArrayList<>();
        public final List<OnWillStartRenderingFrameListener> willStartRenderingFrameListeners = new CopyOnWriteArrayList<>();
    }

    private static final String STATE_CAMERA = "maplibre_camera";

    public final RenderEvents renderEvents = new RenderEvents();
    public final ReadyCallbacks readyCallbacks = new ReadyCallbacks();
    /** The map, null until ready. */
    public MapLibreMap maplibreMap;
    public MapRenderer mapRenderer;
    public final ChangeEvents changeEvents = new ChangeEvents();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        mapRenderer = new MapRenderer(this);
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        // The map is ready on the next main-loop turn, as with a real surface.
        handler.post(() -> {
            if (destroyed || maplibreMap != null) {
                return;
            }
            MapLibreMap map = new MapLibreMap(this);
            if (camera != null) {
                map.transform.set(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4], null));
            }
            maplibreMap = map;
            for (OnMapReadyCallback callback : readyCallbacks.mapReadyCallbacks) {
                callback.onMapReady(map);
            }
            readyCallbacks.mapReadyCallbacks.clear();
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (maplibreMap != null) {
            CameraPosition camera = maplibreMap.transform.getCameraPosition();
            outState.putDoubleArray(STATE_CAMERA,
                    new double[]{camera.target.getLatitude(), camera.target.getLongitude(), camera.zoom, camera.tilt, camera.bearing});
        }
    }

    public void onDestroy() {
        // This only pauses the renderer and drops waiting callbacks, unlike MapLibre, which also
        // destroys the native map and its renderer.
        destroyed = true;
        readyCallbacks.mapReadyCallbacks.clear();
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
    }

    /** Low memory: the renderer drops what it keeps between frames. */
    public void onLowMemory() {
        if (mapRenderer != null) {
            mapRenderer.onLowMemory();
        }
    }

    /** One finger drags the map; the first move past the touch slop starts a gesture move. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (maplibreMap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging) {
                    if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    dragging = true;
                    maplibreMap.moveStarted(1);
                }
                maplibreMap.scrollBy(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
            default:
                dragging = false;
                return true;
        }
    }

    public void setMaximumFps(int fps) {
        if (mapRenderer != null) {
            mapRenderer.maximumFps = fps;
        }
    }
}
