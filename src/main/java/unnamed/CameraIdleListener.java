/*
 * Runs each time the map camera settles and writes one log line through the activity. It remembers
 * the zoom and SDK tracking mode of the last line logged, so it skips repeats.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;

/** Logs where the camera comes to rest when its zoom moved by half a level or the SDK tracking changed. */
public final class CameraIdleListener implements MapLibreMap.OnCameraIdleListener {
    public final NativeNavigationActivity activity;
    public final NavigationLocationController session;
    /**
     * NaN and -1 mark that nothing has been logged yet, so the first idle always logs.
     */
    private double loggedZoom = Double.NaN;
    private int loggedTracking = -1;

    public CameraIdleListener(NativeNavigationActivity activity, NavigationLocationController session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onCameraIdle() {
        CameraPosition camera = session.mapLibreMap.transform.getCameraPosition();
        int tracking = session.camera.trackingCameraMode;
        // With the same tracking mode, a zoom of 14.2 after a logged 14.0 is skipped, while 14.6
        // is logged.
        if (Double.isFinite(loggedZoom) && Math.abs(camera.zoom - loggedZoom) < 0.5 && tracking == loggedTracking) {
            return;
        }
        loggedZoom = camera.zoom;
        loggedTracking = tracking;
        // Zoom is rounded to one decimal and bearing to whole degrees only in the text; loggedZoom
        // keeps the exact value.
        activity.logState("cameraIdle zoom=" + Math.round(camera.zoom * 10.0) / 10.0 + " bearing="
                + Math.round(camera.bearing) + " tracking=" + tracking);
    }
}
