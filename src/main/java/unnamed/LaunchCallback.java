package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.Consumer;

/** A launch's fetch that ended without an answer (timeout, busy): handled on the UI thread. */
public final class LaunchCallback implements Consumer<String> {
    public final NativeNavigationActivity activity;
    public final LaunchRequest launch;
    public final byte kind;

    public LaunchCallback(NativeNavigationActivity activity, LaunchRequest launch, byte kind) {
        this.activity = activity;
        this.launch = launch;
        this.kind = kind;
    }

    @Override
    public void accept(String reason) {
        activity.logState("startHttpUnanswered reason=" + reason);
        activity.runOnUiThread(new RouteFailureTask(activity, null, launch, kind));
    }
}
