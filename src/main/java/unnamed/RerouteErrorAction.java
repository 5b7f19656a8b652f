package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** A reroute that failed on the way (timeout, network, bad answer), on the UI thread. */
public final class RerouteErrorAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final PendingRequest handle;
    public final int generation;
    public final String reason;

    public RerouteErrorAction(NativeNavigationActivity activity, PendingRequest handle, int generation, String reason) {
        this.activity = activity;
        this.handle = handle;
        this.generation = generation;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (!handle.isActive()) return;
        activity.handleRerouteFailure(generation, reason);
    }
}
