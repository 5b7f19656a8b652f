package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;

/**
 * The SDK camera's tracking changed. Without tracking the screen drives the camera again (no
 * heading-up); following the driver's heading is heading-up, and after a recenter it puts the
 * screen back in follow mode.
 */
public final class CameraListener implements NavigationCamera.OnTrackingModeChangedListener {
    public final NativeNavigationActivity activity;

    public CameraListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackingModeChanged(int mode) {
        activity.logState("sdkCameraTracking mode=" + mode);
        activity.headingUpActive = mode == NavigationCamera.TRACKING_GPS;
        if (mode != NavigationCamera.TRACKING_NONE && activity.cameraMode.mode != 1) {
            activity.cameraMode.mode = 1;
            activity.logState("camera mode=" + StringFormat.modeName(1) + " reason=recenter");
        }
    }
}
