/*
 * Holds one navigation's options exactly as NavigationOptionsBuilder collected them. The fields
 * are final and the milestones cannot be modified, so a built value never changes after build.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The options of one navigation, as built. */
public final class NavigationOptions {
    public final boolean routeOptionEnabled;
    public final DirectionsRouteModel route;
    public final List<RouteUpdate> milestones;
    public final NavigationHost host;
    public final LocationCallbacks listener;
    public final NavigationNotifier notifier;
    public final SpeechPlayer speechPlayer;
    public final ActivityListener instructionListener;
    public final ActivityListener announcementListener;
    public final RouteEventListener routeListener;

    /**
     * Only code in this package can call this constructor, so callers go through build, which
     * first requires the route and both flags.
     */
    NavigationOptions(NavigationOptionsBuilder builder) {
        routeOptionEnabled = builder.routeOptionEnabled;
        route = builder.route;
        // Copies the milestones so that later changes to the builder's list do not reach these
        // options. A null list becomes an empty one, so readers never need a null check.
        milestones = builder.milestones == null ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(builder.milestones));
        host = builder.host;
        listener = builder.listener;
        notifier = builder.notifier;
        speechPlayer = builder.speechPlayer;
        instructionListener = builder.instructionListener;
        announcementListener = builder.announcementListener;
        routeListener = builder.routeListener;
    }
}
