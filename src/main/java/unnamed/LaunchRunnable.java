package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** The launch's queued work: fetch the verified route for the launch. */
public final class LaunchRunnable implements LaunchQueue.Task {
    public final NativeNavigationActivity activity;
    public final LaunchRequest launch;

    public LaunchRunnable(NativeNavigationActivity activity, LaunchRequest launch) {
        this.activity = activity;
        this.launch = launch;
    }

    @Override
    public void run(PendingRequest handle) {
        activity.fetchVerifiedRoute(launch, handle);
    }
}
