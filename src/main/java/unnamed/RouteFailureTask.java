package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * A route fetch that failed (kind 7: the request threw; 0 and 3: no answer in time), on the UI
 * thread. A stale launch is ignored; with guidance already running it goes on, else the screen
 * fails closed.
 */
public final class RouteFailureTask implements Runnable {
    public final NativeNavigationActivity activity;
    public final PendingRequest token;
    public final LaunchRequest launch;
    public final byte kind;

    public RouteFailureTask(NativeNavigationActivity activity, PendingRequest token, LaunchRequest launch, byte kind) {
        this.activity = activity;
        this.token = token;
        this.launch = launch;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || launch == null
                || (token != null && token.cancelled) || !LaunchRegistry.isCurrent(launch.generation)) {
            return;
        }
        activity.logState("startHttpFailed kind=" + kind);
        activity.startPending = false;
        if (activity.runtimeStarted) {
            activity.showStartRejected();
        } else {
            activity.failClosed("route_verification_failed", RouteOptionsFormat.translate("routeUnverified", activity.language));
        }
    }
}
