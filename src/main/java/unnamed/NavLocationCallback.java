/*
 * Receives location batches and forwards the newest location to the navigation activity. Empty
 * batches are ignored. So are results from a request whose requestId no longer equals the
 * tracker's generation, and results that arrive while the mode in navState.source is not 2.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class NavLocationCallback extends LocationUpdateCallback {

    /**
     * Generation captured when the request was made. A newer tracker generation makes this
     * callback's results stale.
     */
    public final int requestId;
    public final TrackerCallback activityRef;
    public final LocationTracker navState;

    public NavLocationCallback (final LocationTracker tracker, final int generation, final TrackerCallback callback) {
        this.requestId = generation;
        this.activityRef = callback;
        this.navState = tracker;
    }

    @Override
    public final void onLocationResult (final LocationResult result) {
        final List<Location> locations = result.locations;
        int size;
        if (locations.size() != 0) {
            size = locations.size();
        } else {
            size = 0;
        }
        Location location;
        if (size != 0) {
            size -= 1;
            // Only the last location in the batch is used, and earlier ones are dropped.
            location = locations.get(size);
        } else {
            location = null;
        }

        if (location != null) {
            if (this.requestId == this.navState.generation) {
                int mode;
                final CameraModeHolder modeHolder = this.navState.source;
                // mode is read under the holder's lock, so code that changes it must lock the same
                // object.
                synchronized (modeHolder) {
                    mode = modeHolder.mode;
                }
                if (mode == 2) {
                    final NativeNavigationActivity activity = this.activityRef.activity;
                    final int defaultLimit = NativeNavigationActivity.DEFAULT_LIMIT;
                    activity.processLocation(location);
                }
            }
        }
    }

}
