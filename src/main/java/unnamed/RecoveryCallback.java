package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** A restored session's queued work: fetch the route of the retained launch again. */
public final class RecoveryCallback implements LaunchQueue.Task {
    public final NativeNavigationActivity activity;

    public RecoveryCallback(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(PendingRequest handle) {
        activity.fetchVerifiedRoute(activity.currentLaunch, handle);
    }
}
