package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.BooleanSupplier;

/** Whether a verified route may still start: its request and launch are current and the screen is open. */
public final class RouteStartCallback implements BooleanSupplier {
    public final NativeNavigationActivity activity;
    public final PendingRequest state;
    public final LaunchRequest request;

    public RouteStartCallback(NativeNavigationActivity activity, PendingRequest state, LaunchRequest request) {
        this.activity = activity;
        this.state = state;
        this.request = request;
    }

    @Override
    public boolean getAsBoolean() {
        return state.isCurrent() && LaunchRegistry.isCurrent(request.generation) && !activity.isFinishing() && !activity.isDestroyed();
    }
}
