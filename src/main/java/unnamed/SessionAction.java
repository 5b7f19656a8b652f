package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/** The server refused the session during a reroute (kind 0): the status line says so. */
public final class SessionAction implements Runnable {
    public final NativeNavigationActivity activity;
    public final long generation;

    public SessionAction(NativeNavigationActivity activity, long generation, byte kind) {
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || !LaunchRegistry.isCurrent(generation)) return;
        activity.logState("sessionExpired");
        activity.updateStatusText();
    }
}
