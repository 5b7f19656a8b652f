package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** The screen that fused location results are delivered to. */
public final class TrackerCallback {
    public final NativeNavigationActivity activity;

    public TrackerCallback(NativeNavigationActivity activity) {
        this.activity = activity;
    }
}
