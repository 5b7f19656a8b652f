package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** A reroute the server refused (kind 1), with its reason, on the UI thread. */
public final class RerouteMessageAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final int generation;
    public final String reason;

    public RerouteMessageAction(NativeNavigationActivity activity, int generation, String reason, byte kind) {
        this.activity = activity;
        this.generation = generation;
        this.reason = reason;
    }

    @Override
    public void run() {
        activity.handleRerouteFailure(generation, reason);
    }
}
