/*
 * Handles a reroute answer that keeps the corridor already being guided. If the request and launch
 * are still current, it restarts off-route tracking, zeroes the retry count, drops the last
 * feedback, logs the rounded off-route distance and refreshes the status line.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * A reroute that found the corridor guided now: no new route; off-route tracking starts over
 * and the failure count is cleared.
 */
public final class SameCorridorAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final int generation;
    public final PendingRequest handle;
    public final long launchGeneration;
    public final double thresholdMeters;

    public SameCorridorAction(NativeNavigationActivity activity, int generation, PendingRequest handle, long launchGeneration,
                              double thresholdMeters) {
        this.activity = activity;
        this.generation = generation;
        this.handle = handle;
        this.launchGeneration = launchGeneration;
        this.thresholdMeters = thresholdMeters;
    }

    @Override
    public void run() {
        // A closing screen, an inactive handle, a newer request number or a replaced launch each
        // turns the run into a no-op, so a late answer cannot reset a newer route's tracking.
        if (activity.isFinishing() || !handle.isActive() || generation != activity.requestCounter.get()
                || !LaunchRegistry.isCurrent(launchGeneration)) {
            return;
        }
        activity.mapMatchTracker.reset(activity.generation, "same_corridor");
        activity.retryCount = 0;
        activity.lastFeedback = null;
        activity.logState("rerouteSameCorridor offRouteM=" + Math.round(thresholdMeters));
        activity.updateStatusText();
    }
}
