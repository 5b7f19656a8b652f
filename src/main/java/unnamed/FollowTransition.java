package unnamed;

import android.os.SystemClock;

import org.maplibre.android.maps.MapLibreMap;

/**
 * The camera engine a navigation starts with: over 1.5 s it eases the zoom from where the camera
 * was to the follow zoom. cancel ends the easing at once.
 */
public final class FollowTransition extends CameraZoomController {
    public final long startedAt = SystemClock.elapsedRealtime();
    public final double startZoom;
    public boolean cancelled;

    public FollowTransition(MapLibreMap map) {
        super(map);
        startZoom = map.transform.getCameraPosition().zoom;
    }

    @Override
    public double computeZoom(CameraState state) {
        double follow = super.computeZoom(state);
        double progress = (SystemClock.elapsedRealtime() - startedAt) / 1500.0;
        if (cancelled || progress >= 1.0) {
            return follow;
        }
        return startZoom + (follow - startZoom) * Math.max(0.0, progress);
    }

    public void cancel() {
        cancelled = true;
    }
}
