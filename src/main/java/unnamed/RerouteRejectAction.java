package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * A reroute answer that cannot be used, on the UI thread: kind 0 another schema, 1 no
 * fingerprint, 2 a route that does not parse.
 */
public final class RerouteRejectAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final int generation;
    public final byte kind;

    public RerouteRejectAction(NativeNavigationActivity activity, int generation, byte kind) {
        this.activity = activity;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.logState("rerouteRejected kind=" + kind);
        activity.handleRerouteFailure(generation, "validation");
    }
}
