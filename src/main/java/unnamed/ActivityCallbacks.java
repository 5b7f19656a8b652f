package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** The zoom steadying is on while guidance runs and the camera follows the driver (mode 1). */
public final class ActivityCallbacks implements EnabledCondition {
    public final NativeNavigationActivity activity;

    public ActivityCallbacks(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean getAsBoolean() {
        return activity.runtimeStarted && activity.cameraMode.mode == 1;
    }
}
