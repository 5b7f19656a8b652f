package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.BooleanSupplier;

/** Keeps the running route while a new one starts, so it can be put back if that fails. */
public final class RouteResumer implements BooleanSupplier {
    public final NativeNavigationActivity activity;
    public final int generation;
    private RouteData kept;

    public RouteResumer(NativeNavigationActivity activity, int generation) {
        this.activity = activity;
        this.generation = generation;
    }

    /** Takes a copy of the running route; there must be one. */
    public void resume() {
        if (!activity.runtimeStarted || activity.routeData.route == null) {
            throw new IllegalStateException("no running route to keep");
        }
        kept = new RouteData((byte) 0);
        kept.adopt(activity.routeData);
    }

    /** Puts the kept route back; false when none was kept. */
    @Override
    public boolean getAsBoolean() {
        if (kept == null) return false;
        activity.routeData.adopt(kept);
        activity.logState("routeResumed generation=" + generation);
        return true;
    }
}
