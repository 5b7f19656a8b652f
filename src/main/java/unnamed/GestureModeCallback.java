/*
 * Switches the navigation activity to camera mode 3 when the map camera starts moving because of a
 * user gesture, resets its zoom state and logs the change. Only when the previous mode was 1 does
 * it also set the navigation camera's tracking mode to 2 and make the map info container visible.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;
import ai.dalnorex.app.R;

import android.view.View;

public final class GestureModeCallback implements CameraMoveListener {

    public final NativeNavigationActivity activity;
    public final NavigationLocationController panel;

    public GestureModeCallback(
            NativeNavigationActivity activity,
            NavigationLocationController panel
    ) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public final void onCameraMoveStarted(int reason) {
        NavigationLocationController panel = this.panel;

        // only movements started by a user gesture
        if (reason != 1) {
            return;
        }

        NativeNavigationActivity activity = this.activity;
        CameraModeHolder state = activity.cameraMode;

        // This is read before mode is overwritten below; otherwise the restore branch could never
        // run.
        boolean restoreAuto = (state.mode == 1);

        state.mode = 3;

        activity.resetZoomState();

        if (restoreAuto) {
            // A runtime failure here is swallowed so that the info container and the log still
            // update.
            try {
                panel.camera.updateCameraTrackingMode(2);
            } catch (RuntimeException ignored) {
            }

            View root = activity.navigationView;
            if (root != null) {
                View infoContainer = root.findViewById(R.id.mapInfoContainerView);
                if (infoContainer != null && infoContainer.getVisibility() != View.VISIBLE) {
                    infoContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        activity.logState(
                "camera mode=" + StringFormat.modeName(activity.cameraMode.mode) +
                        " reason=gesture"
        );
    }
}
