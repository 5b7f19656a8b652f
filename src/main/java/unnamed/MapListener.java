/*
 * Hooks the navigation activity into the map's frame-finished callback.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import org.maplibre.android.maps.MapView;

/** Each frame the map draws runs the frame trace (NavigationActionRunnable 2). */
public final class MapListener implements MapView.OnDidFinishRenderingFrameListener {
    public final NativeNavigationActivity activity;

    public MapListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDidFinishRenderingFrame(boolean fully, double frameEncodingTime, double frameRenderingTime) {
        // A new runnable is built for each frame and run directly on the callback's thread,
        // whatever the frame flags or timings.
        new NavigationActionRunnable(activity, (byte) 2).run();
    }
}
