// Stand-in for MapLibre's MapView (an outside library, obfuscated fields as the app reads them):
// the view that creates its map after onCreate, hands it to the ready callbacks, keeps the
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



public class MapView extends FrameLayout {
    public interface OnMapReadyCallback {
        void onMapReady(f map);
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

    /** Rendering listeners: h after each frame, m for images a style lacks. */
    public static final class RenderEvents {
        public final List<OnDidFinishRenderingFrameListener> h = new CopyOnWriteArrayList<>();
        public final List<OnStyleImageMissingListener> m = new CopyOnWriteArrayList<>();
    }

    /** Callbacks waiting for the map, in a. */
    public static final class ReadyCallbacks {
        public final List<OnMapReadyCallback> a = new CopyOnWriteArrayList<>();
    }

    /** Change listeners: f after each camera change, g before each frame. */
    public static final class ChangeEvents {
        public final List<OnCameraDidChangeListener> f = new CopyOnWriteArrayList<>();
        public final List<OnWillStartRenderingFrameListener> g = new CopyOnWriteArrayList<>();
    }

    private static final String STATE_CAMERA = "maplibre_camera";

    public final RenderEvents b = new RenderEvents();
    public final ReadyCallbacks c = new ReadyCallbacks();
    /** The map, null until ready. */
    public f f;
    public MapRenderer j;
    public final ChangeEvents q = new ChangeEvents();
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
        j = new MapRenderer(this);
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(STATE_CAMERA) : null;
        // The map is ready on the next main-loop turn, as with a real surface.
        handler.post(() -> {
            if (destroyed || f != null) {
                return;
            }
            f map = new f(this);
            if (camera != null) {
                map.d.set(new CameraPosition(new LatLng(camera[0], camera[1]), camera[2], camera[3], camera[4], null));
            }
            f = map;
            for (OnMapReadyCallback callback : c.a) {
                callback.onMapReady(map);
            }
            c.a.clear();
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        if (f != null) {
            CameraPosition camera = f.d.d();
            outState.putDoubleArray(STATE_CAMERA,
                    new double[]{camera.target.c(), camera.target.b(), camera.zoom, camera.tilt, camera.bearing});
        }
    }

    public void onDestroy() {
        destroyed = true;
        c.a.clear();
        if (j != null) {
            j.onPause();
        }
    }

    /** Low memory: the renderer drops what it keeps between frames. */
    public void f() {
        if (j != null) {
            j.onLowMemory();
        }
    }

    /** One finger drags the map; the first move past the touch slop starts a gesture move. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (f == null) {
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
                    f.moveStarted(1);
                }
                f.scrollBy(dx, dy);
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
        if (j != null) {
            j.maximumFps = fps;
        }
    }
}
