package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.Consumer;

/**
 * Outcome of one reroute request from the launch queue: a failure reason ("busy", "timeout", ...)
 * goes to the screen on its UI thread; null means the request finished without one.
 */
public final class RerouteResultHandler implements Consumer<String> {
    public final NativeNavigationActivity activity;
    public final int requestId;

    public RerouteResultHandler(NativeNavigationActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void accept(String reason) {
        if (reason == null) {
            return;
        }
        activity.runOnUiThread(() -> activity.handleRerouteFailure(requestId, reason));
    }
}
