package unnamed;

import android.location.Location;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Transform;

/**
 * The map's location component: shows the driver's position, keeps its render mode (18 normal,
 * 4 compass, 8 GPS) and camera mode (8 none ... 36 tracking north), tracks staleness and tells its
 * location listeners of each position. It must be activated (initialized) before use.
 */
public final class ComponentState {
    public final MapLibreMap map;
    public final Transform transform;
    public boolean initialized;
    public boolean enabled;
    public LocationOptions options;
    public LocationEngineController engineController;
    public LocationRenderer renderer;
    public CompassHelper compass;
    public SensorHelper sensors;
    public LocationCameraTracker staleTracker;
    public int renderMode = 18;
    public int cameraMode = 8;
    /** The most layer updates per second (CameraHelper lowers it when zoomed out). */
    public int maxAnimationFps = Integer.MAX_VALUE;
    public int pendingState;
    private long lastLayerUpdate;
    public Location lastLocation;
    /** The position waiting for the next frame. */
    public Location pendingLocation;
    public final List<Consumer<Location>> locationListeners = new CopyOnWriteArrayList<>();

    public final MapView.OnCameraDidChangeListener changeListener;
    /** Positions reach the layer at the start of a frame. */
    public final MapView.OnWillStartRenderingFrameListener frameListener = this::drawPendingLocation;
    public final IntConsumer cameraModeSetter = mode -> cameraMode = mode;
    public final Runnable renderRequest;
    public final IntConsumer renderModeSetter = mode -> renderMode = mode;
    public final LocationCameraTracker.Callback staleCallback = stale -> {
        if (engineController != null) {
            engineController.setStale(stale);
        }
    };

    public ComponentState(MapLibreMap map) {
        this.map = map;
        this.transform = map.transform;
        // The layer is drawn again for the moved camera.
        this.changeListener = animated -> {
            if (enabled && lastLocation != null && pendingLocation == null) {
                pendingLocation = lastLocation;
            }
        };
        this.renderRequest = map::requestRender;
        // The app moving the camera ends a tracking camera mode.
        map.developerAnimationListeners.add(() -> {
            if (initialized && enabled && cameraMode != 8) {
                applyTracking(8, null);
            }
        });
    }

    /** Draws the waiting position, at most maxAnimationFps times a second. */
    private void drawPendingLocation() {
        Location location = pendingLocation;
        if (location == null || engineController == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (now - lastLayerUpdate < 1000L / Math.max(1, maxAnimationFps)) {
            map.requestRender();
            return;
        }
        lastLayerUpdate = now;
        pendingLocation = null;
        engineController.setLocation(location);
    }

    public void checkActivated() {
        if (!initialized) {
            throw new IllegalStateException("The LocationComponent has to be activated with one of the "
                    + "LocationComponent#activateLocationComponent overloads before any other methods are invoked.");
        }
    }

    /** Sets the render mode; the compass runs only in compass mode (4). */
    public void setMode(int mode) {
        checkActivated();
        if (mode == renderMode && engineController.renderMode == mode) {
            return;
        }
        engineController.setRenderMode(mode);
        if (sensors != null) {
            if (mode == 4) {
                sensors.start();
            } else {
                sensors.stop();
            }
        }
    }

    /** Sets the camera mode; transitionListener is not used by this component. */
    public void applyTracking(int mode, Object transitionListener) {
        checkActivated();
        renderer.setCameraMode(mode);
    }

    /** Brings the layer up to date once enabled: the last position is shown again. */
    public void updateState() {
        if (!initialized || !enabled) {
            return;
        }
        if (lastLocation != null) {
            pendingLocation = lastLocation;
            map.requestRender();
        }
    }

    /** Starts the pulsing circle. */
    public void useDefaultEngine() {
        LocationEngineController controller = engineController;
        controller.layer.setVisible(true);
        compass.start(9, 0f, 1f, 1000L, animation -> { });
    }

    /** A position, shown at the next frame once enabled; a repeated last position keeps the stale timer. */
    public void setLocation(Location location, boolean fromLastLocation) {
        checkActivated();
        lastLocation = location;
        if (!enabled) {
            return;
        }
        if (!fromLastLocation) {
            staleTracker.onLocationUpdated();
        }
        pendingLocation = location;
        renderer.onLocation(location);
        for (Consumer<Location> listener : locationListeners) {
            listener.accept(location);
        }
        map.requestRender();
    }
}
