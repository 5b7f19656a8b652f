package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.view.View;

/** The navigation's route events: each progress event is kept; the arrival runs the arrival check. */
public final class RouteEventListener {
    public final NativeNavigationActivity activity;

    public RouteEventListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    public void onProgress(EventBus event) {
        activity.eventBus = event;
    }

    public void onArrival() {
        View view = activity.navigationView;
        NavigationActionRunnable arrival = new NavigationActionRunnable(activity, (byte) 4);
        if (view != null) {
            view.post(arrival);
        } else {
            arrival.run();
        }
    }
}
