package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * The screen as the SDK's instruction and announcement listener: the SDK's voice and banner
 * updates pass the screen's gates in RouteEventHandler.
 */
public final class ActivityListener {
    public final NativeNavigationActivity activity;

    public ActivityListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }
}
