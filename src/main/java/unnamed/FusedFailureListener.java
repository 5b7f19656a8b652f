package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.location.LocationManager;

import java.util.function.Consumer;

/**
 * Handles a failed fused location request of one tracking session: GPS takes over when the
 * source allows it, otherwise the session is given up so that a later start can try again.
 */
public final class FusedFailureListener implements Consumer<Exception> {
    public final LocationTracker tracker;
    public final NativeNavigationActivity activity;
    public final int generation;

    public FusedFailureListener(LocationTracker tracker, NativeNavigationActivity activity, int generation) {
        this.tracker = tracker;
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public void accept(Exception error) {
        // A failure of a session that was stopped or replaced is ignored.
        if (tracker.generation != generation) {
            return;
        }
        activity.logState("fusedFailed exception=" + (error == null ? "-" : error.getClass().getSimpleName()));
        tracker.stopFused();
        LocationManager manager = tracker.locationManager;
        if (tracker.source.allowsGpsFallback() && manager != null
                && LocationTracker.startGpsUpdates(activity, manager, activity)) {
            activity.logState("locationStart attached=true source=GPS");
            return;
        }
        tracker.startGuard.reset();
        tracker.source.clear();
    }
}
