package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.Consumer;

/** A restored session's recovery fetch that ended without an answer: handled on the UI thread. */
public final class FailureCallback implements Consumer<String> {
    public final NativeNavigationActivity activity;
    public final byte kind;

    public FailureCallback(NativeNavigationActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(String reason) {
        activity.logState("recoveryUnanswered reason=" + reason);
        activity.runOnUiThread(new RouteFailureTask(activity, null, activity.currentLaunch, kind));
    }
}
