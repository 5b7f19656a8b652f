package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/**
 * The navigation the navigation view runs: its options, its camera engine (delegate) and the
 * route position the app reports with e(leg, step). Each reported step runs the milestones through
 * RouteEventHandler, which gates them on the screen and speaks through the speech player.
 * Reaching the last step of the last leg is the arrival.
 */
public final class RouteLegRenderer {
    public final NavigationView view;
    public final NavigationOptions options;
    /** The camera engine: picks the zoom while the camera follows the driver. */
    public CameraZoomController delegate;
    /** The camera engine: the zoom and tilt the camera takes for a frame. */
    public TaggedHolder b;
    /** Told when the navigation runs and finishes; null once detached. */
    public LocationCallbacks callback;
    public NavigationLocationController navigationMap;
    public boolean running;
    public boolean arrived;
    /** The milestones' run: each step reached goes through RouteEventHandler's voice and banner gates. */
    public SettingsHolder settingsHolder;

    public RouteLegRenderer(NavigationView view, NavigationOptions options) {
        this.view = view;
        this.options = options;
        this.callback = options.listener;
    }

    public void start() {
        running = true;
        view.J.x = true;
        NavigationSettings settings = new NavigationSettings(options.milestones);
        // The screen handles rerouting itself (value), and gates announcements (primary) and
        // banners (secondary).
        ObjectHolder binding = new ObjectHolder(options.host);
        binding.primaryHolder = options.announcementListener;
        binding.secondaryHolder = options.instructionListener;
        RouteViewState viewState = new RouteViewState(options.speechPlayer, binding, new BannerChannel(),
                new RerouteRequester(view.getContext(), null));
        settings.hooks.beforeHooks.add(viewState.rerouteRequester);
        settings.hooks.routeViews.add(new RouteViewHook(viewState));
        settings.hooks.deferredViews.add(new DeferredViewHook(viewState));
        settingsHolder = new SettingsHolder(settings);
        if (callback != null) {
            callback.onSdkRunning();
        }
    }

    /** Joins the navigation map: camera engine, route line and destination marker. */
    public void attach(NavigationLocationController navigationMap) {
        this.navigationMap = navigationMap;
        if (delegate == null) {
            delegate = new FollowTransition(navigationMap.mapLibreMap);
        }
        navigationMap.camera.g = this;
        String geometry = options.route.geometry;
        if (geometry != null && !geometry.isEmpty()) {
            LineString line = LineString.fromPolyline(geometry, 6);
            navigationMap.mapRoute.addRoute(line);
            List<Point> points = line.coordinates();
            if (!points.isEmpty()) {
                navigationMap.markerHelper.addDestinationMarker(points.get(points.size() - 1));
            }
        }
    }

    /** The app reports the leg and step the driver is on. */
    public void e(int leg, int step) {
        if (!running) {
            throw new IllegalStateException("Navigation is not running");
        }
        List<RouteLeg> legs = options.route.legs;
        if (legs == null || leg < 0 || leg >= legs.size()) {
            throw new IndexOutOfBoundsException("leg " + leg);
        }
        List<RouteStep> steps = legs.get(leg).steps;
        if (steps == null || step < 0 || step >= steps.size()) {
            throw new IndexOutOfBoundsException("step " + step);
        }
        RouteStep current = steps.get(step);
        if (options.routeListener != null) {
            options.routeListener.onProgress(new EventBus(leg, step, current));
        }
        // The step is reached at its start: its maneuver's place, with the whole step ahead.
        GeoPoint at = current == null || current.maneuver == null ? null : current.maneuver.location;
        LocationSample sample = at == null ? null : new LocationSample(at.coords[1], at.coords[0], null);
        // The milestones run on the next main-loop turn, as the SDK's progress updates do, so the
        // screen has recorded the step it reported before they are gated against it.
        RouteState state = new RouteState(options.route, leg, step, current == null ? 0.0 : current.distance);
        new Handler(Looper.getMainLooper()).post(() -> settingsHolder.onProgress(sample, state, false));
        if (navigationMap != null && current != null && current.geometry != null && !current.geometry.isEmpty()) {
            navigationMap.mapRoute.onProgress(LineString.fromPolyline(current.geometry, 6));
        }
        if (options.notifier != null && current != null && current.maneuver != null) {
            options.notifier.update(current.maneuver.instruction, leg, step);
        }
        if (!arrived && leg == legs.size() - 1 && step == steps.size() - 1) {
            arrived = true;
            if (options.routeListener != null) {
                options.routeListener.onArrival();
            }
        }
    }

    public void setCallback(LocationCallbacks callback) {
        this.callback = callback;
    }

    /** Ends guidance; the callback, if still set, hears that it finished. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        view.J.x = false;
        if (options.notifier != null) {
            options.notifier.stop();
        }
        if (callback != null) {
            callback.onSdkFinished();
        }
    }

    /** Drops what the navigation put on the map. */
    public void destroy() {
        callback = null;
        if (navigationMap != null) {
            navigationMap.markerHelper.removeDestinationMarker();
            if (navigationMap.camera.g == this) {
                navigationMap.camera.g = null;
            }
            navigationMap = null;
        }
    }
}
