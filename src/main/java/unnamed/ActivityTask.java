package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * A step the screen runs later: kind 8 runs the given action unless the screen is closing; kind 9
 * follows the adoption of a new route: its progress state is rebuilt, then the ready callback, if
 * any, is told.
 */
public final class ActivityTask implements Runnable {
    public final NativeNavigationActivity activity;
    public final Object target;
    public final byte kind;

    public ActivityTask(NativeNavigationActivity activity, Object target, byte kind) {
        this.activity = activity;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                if (!activity.isFinishing() && !activity.isDestroyed()) ((Runnable) target).run();
                return;
            default:
                activity.resetRouteProgress();
                activity.logState("routeAdopted");
                if (target != null) ((RouteReadyCallback) target).onRouteReady();
        }
    }
}
