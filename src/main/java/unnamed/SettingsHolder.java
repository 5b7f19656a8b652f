package unnamed;

import java.util.ArrayList;

/**
 * A navigation run of the SDK. Each progress update is checked against the milestones, and the
 * ones that trigger go with the update through RouteEventHandler (voice and banner gates, reroute
 * request).
 */
public final class SettingsHolder {
    public final Object settings;
    public RouteState previousProgress;

    public SettingsHolder(NavigationSettings settings) {
        this.settings = settings;
    }

    public void onProgress(LocationSample location, RouteState progress, boolean offRoute) {
        ArrayList triggered = new ArrayList();
        for (Object milestone : ((NavigationSettings) settings).milestones) {
            if (((RouteUpdate) milestone).isOccurring(previousProgress, progress)) {
                triggered.add(milestone);
            }
        }
        previousProgress = progress;
        new RouteEventHandler(this, location, progress, triggered, offRoute, null).invokeSuspend(UnitValue.INSTANCE);
    }
}
