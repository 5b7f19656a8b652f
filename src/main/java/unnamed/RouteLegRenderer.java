package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;

/**
 * The navigation the navigation view runs: its options, its camera engine (delegate) and the
 * route position the app reports with reportStep(leg, step). While it runs it is the location listener
 * of LocationRelay: each position moves the navigation map's location component (and the camera
 * following it) and gives a progress on the current step that runs the milestones through
 * RouteEventHandler, which gates them on the screen and speaks through the speech player.
 * Reaching the last step of the last leg is the arrival.
 */
public final class RouteLegRenderer implements LocationListener {
    public final NavigationView view;
    public final NavigationOptions options;
    /** The camera engine: picks the zoom while the camera follows the driver. */
    public CameraZoomController delegate;
    /** The camera engine: the zoom and tilt the camera takes for a frame. */
    public TaggedHolder cameraEngine;
    /** Told when the navigation runs and finishes; null once detached. */
    public LocationCallbacks callback;
    public NavigationLocationController navigationMap;
    public int legIndex = -1;
    public int stepIndex = -1;
    public boolean running;
    public boolean arrived;
    /** The milestones' run: each progress update goes through RouteEventHandler's voice and banner gates. */
    public SettingsHolder settingsHolder;

    public RouteLegRenderer(NavigationView view, NavigationOptions options) {
        this.view = view;
        this.options = options;
        this.callback = options.listener;
    }

    public void start() {
        running = true;
        view.navigationViewState.isRunning = true;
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
        LocationRelay.shared.target = this;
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
        navigationMap.camera.navigation = this;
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
    public void reportStep(int leg, int step) {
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
        legIndex = leg;
        stepIndex = step;
        RouteStep current = steps.get(step);
        if (options.routeListener != null) {
            options.routeListener.onProgress(new EventBus(leg, step, current));
        }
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

    /**
     * A position published to the navigation: the location component and the camera move to it,
     * and the metres left on the current step give the progress the milestones run with.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!running) {
            return;
        }
        if (navigationMap != null) {
            LocationUpdate update = new LocationUpdate();
            update.provider = location.getProvider();
            update.latitude = location.getLatitude();
            update.longitude = location.getLongitude();
            update.speed = location.hasSpeed() ? location.getSpeed() : null;
            update.bearing = location.hasBearing() ? location.getBearing() : null;
            update.accuracy = location.hasAccuracy() ? location.getAccuracy() : null;
            update.time = location.getTime();
            navigationMap.updateLocation(update);
        }
        RouteStep current = legIndex < 0 ? null : options.route.legs.get(legIndex).steps.get(stepIndex);
        if (current == null) {
            return;
        }
        LocationSample sample = new LocationSample(location.getLatitude(), location.getLongitude(),
                location.hasBearing() ? location.getBearing() : null);
        RouteState state = new RouteState(options.route, legIndex, stepIndex,
                distanceLeft(current, location.getLatitude(), location.getLongitude()));
        // The milestones run on the next main-loop turn, as the SDK's progress updates do, so the
        // screen has recorded the fix before they are gated against it.
        new Handler(Looper.getMainLooper()).post(() -> settingsHolder.onProgress(sample, state, false));
    }

    /** The metres along the step's line from the point nearest to the position to the step's end. */
    static double distanceLeft(RouteStep step, double latitude, double longitude) {
        ArrayList<Double> lats = new ArrayList<>();
        ArrayList<Double> lons = new ArrayList<>();
        PackageHelper.decodeGeometry(step.geometry, lats, lons);
        if (lats.size() < 2) {
            return step.distance;
        }
        ArrayList<GeoPoint> points = new ArrayList<>();
        for (int i = 0; i < lats.size(); i++) {
            points.add(new GeoPoint(lons.get(i), lats.get(i)));
        }
        Polyline line = new Polyline(points, null);
        return LineLength.of(LineSlicer.slice(line, new GeoPoint(longitude, latitude), points.get(points.size() - 1)));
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
        view.navigationViewState.isRunning = false;
        if (LocationRelay.shared.target == this) {
            LocationRelay.shared.target = null;
        }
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
            if (navigationMap.camera.navigation == this) {
                navigationMap.camera.navigation = null;
            }
            navigationMap = null;
        }
    }
}
