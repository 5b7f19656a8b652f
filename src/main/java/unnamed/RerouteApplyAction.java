/*
 * Installs a rerouted route on the UI thread, but only while its request is still the newest. The
 * activity must not be finishing, the handle must be active, the generation must match the
 * activity's request counter, and the launch must be current. After a successful install it resets
 * the reroute bookkeeping, logs how long the reroute took and refreshes the status text.
 */
package unnamed;

import android.os.SystemClock;

import ai.dalnorex.app.NativeNavigationActivity;

/** A new route from a reroute, on the UI thread: it replaces the guided route. */
public final class RerouteApplyAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final RouteData result;
    public final int generation;
    public final PendingRequest handle;
    public final long launchGeneration;
    public final String corridorSignature;
    public final String previousFingerprint;
    public final long startedAtMs;
    public final String fingerprint;

    public RerouteApplyAction(NativeNavigationActivity activity, RouteData result, int generation, PendingRequest handle,
                              long launchGeneration, String corridorSignature, String previousFingerprint, long startedAtMs,
                              String fingerprint) {
        this.activity = activity;
        this.result = result;
        this.generation = generation;
        this.handle = handle;
        this.launchGeneration = launchGeneration;
        this.corridorSignature = corridorSignature;
        this.previousFingerprint = previousFingerprint;
        this.startedAtMs = startedAtMs;
        this.fingerprint = fingerprint;
    }

    @Override
    public void run() {
        // A stale result is dropped silently, with no failure reported, so a newer request keeps
        // control.
        if (activity.isFinishing() || !handle.isActive() || generation != activity.requestCounter.get()
                || !LaunchRegistry.isCurrent(launchGeneration)) {
            return;
        }
        // The lambda lets startNavigation recheck staleness while it works. Any return value other
        // than 2 is treated as a failed install.
        int started = activity.startNavigation(result,
                () -> handle.isActive() && generation == activity.requestCounter.get(), generation, null);
        if (started != 2) {
            activity.handleRerouteFailure(generation, "install");
            return;
        }
        // The corridor changes and the retry count goes back to zero only after the install
        // succeeded.
        activity.activeCorridor = corridorSignature;
        activity.retryCount = 0;
        activity.lastFeedback = null;
        activity.mapMatchTracker.reset(activity.generation, "rerouted");
        // startedAtMs must come from the elapsedRealtime clock for this difference to hold. For
        // example, a start at 1000 and an apply at 1450 logs ms=450.
        activity.logState("rerouteApplied fp=" + NativeNavigationActivity.shortId(fingerprint) + " previous="
                + NativeNavigationActivity.shortId(previousFingerprint) + " ms=" + (SystemClock.elapsedRealtime() - startedAtMs));
        activity.updateStatusText();
    }
}
