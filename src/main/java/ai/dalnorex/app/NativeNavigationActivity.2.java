package ai.dalnorex.app;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.f;
import org.maplibre.android.maps.k;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute;
import unnamed.ActionRunnable;
import unnamed.HeadingUtil;
import unnamed.LocationCallbacks;
import unnamed.BackgroundTask;
import unnamed.SmootherState;
import unnamed.NavigationLocationController;
import unnamed.ProgressEvent;
import unnamed.SpeechSynthesizer;
import unnamed.ActivityTask;
import unnamed.LayoutProperty;
import unnamed.RouteOptionsFormat;
import unnamed.SignalTracker;
import unnamed.PackageHelper;
import unnamed.NavigationActionRunnable;
import unnamed.RouteSession;
import unnamed.StatsTracker;
import unnamed.CameraUpdates;
import unnamed.EventLog;
import unnamed.NavigationHost;
import unnamed.LaunchRequest;
import unnamed.StyleLoadedCallback;
import unnamed.FrameTimingState;
import unnamed.MapEventListener;
import unnamed.SpeechGate;
import unnamed.MapMatchTracker;
import unnamed.LocationTracker;
import unnamed.GlobalRouteHolder;
import unnamed.RouteStepStore;
import unnamed.BaseMapActivity;
import unnamed.StateAttributes;
import unnamed.SegmentRecord;
import unnamed.RouteInstruction;
import unnamed.RouteData;
import unnamed.RouteResumer;
import unnamed.FixGate;
import unnamed.RouteReadyCallback;
import unnamed.FilterState;
import unnamed.FixValidator;
import unnamed.StartOptions;
import unnamed.PaintProperty;

public class NativeNavigationActivity extends BaseMapActivity
        implements NavigationHost, LocationCallbacks, LocationListener {

    public static final int REQUEST_CODE;

    public LocationManager locationManager;
    public Long arrivalTimeMillis;
    public boolean isRerouting;
    public Location lastLocation;
    public ArrayList routeSteps;
    public SpeechSynthesizer voiceController;
    public volatile boolean active;
    public ProgressEvent eventBus;
    public NavigationView navigationView;
    public boolean arrivalRecorded;
    public View loadingView;
    public View overlayView;
    public boolean keepAwakeRequested;
    public RouteInstruction currentInstruction;
    public boolean delayedStartPosted;
    public boolean hasRoute;
    public LaunchRequest currentLaunch;
    public boolean isGpsEnabled;
    public boolean destroying;
    public long generation;
    public final StateAttributes navigationGate = new StateAttributes((byte) 3);
    public final EventLog loadingState = new EventLog();
    public FixGate arrivalState = new FixGate();
    public FilterState progressTracker = new FilterState();
    public StatsTracker progress = new StatsTracker();
    public MapMatchTracker alertState = new MapMatchTracker();
    public final RouteStepStore cameraState = new RouteStepStore();
    public final LocationTracker analyticsSink = new LocationTracker();
    public SmootherState smoother;
    public int activeIndex;
    public RouteSession locationController;
    public SignalTracker signalTracker;
    public final AtomicInteger concurrentTasks;
    public String language;
    public final ActionRunnable arrivalRunnable;
    public RouteData geometry;
    public final MapEventListener mapListener;
    public String endReason;
    public final FrameTimingState callbacks;
    public final ExecutorService executor;
    public final HashSet pendingKeys;

    /**
     * True only when progress is within 25 m of arrivalDistance and no more than 25 m remain; any
     * NaN input gives false. Example: arrivalDistance 1000, progress 980, remaining 20 gives 980 +
     * 25 >= 1000 and 20 <= 25, so true.
     */
    public final boolean isNearArrival() {
        double rawProgress = progressTracker.progressMeters;
        int stepLastVertexIdx = -1;
        List<SegmentRecord> displaySteps = buildInstructions();
        for (int i = 0; i < displaySteps.size(); i++) {
            SegmentRecord step = displaySteps.get(i);
            if (CameraUpdates.isArrival(step.ref)) {
                // There is no break, so when several arrival steps exist the last one wins.
                stepLastVertexIdx = step.id;
            }
        }
        double arrivalDistance = Double.NaN;
        if (stepLastVertexIdx >= 0) {
            // An arrival vertex at index 0 counts as zero distance, since there is no vertex
            // before it to measure to.
            if (stepLastVertexIdx == 0) {
                arrivalDistance = 0.0;
            } else {
                // currentIndex is clamped to 0, so a negative index still measures from the route
                // start.
                arrivalDistance = progress.distanceBetween(Math.max(0, progress.currentIndex), stepLastVertexIdx - 1);
            }
        }
        double remainingMeters = progressTracker.remainingMeters();
        double threshold = 25.0;
        return Double.isFinite(rawProgress) && Double.isFinite(arrivalDistance) && Double.isFinite(remainingMeters)
                && rawProgress + threshold >= arrivalDistance && remainingMeters <= threshold;
    }

    public final void clearRouteLabels() {
        currentInstruction = null;
        if (navigationView != null) {
            int[] labelIds = {R.id.tvInstruction, R.id.tvUpcomingInstruction, R.id.tvDistanceSubtitle};
            for (int id : labelIds) {
                TextView tv = findViewById(id);
                if (tv != null) tv.setText("");
            }
        }
    }

    @SuppressWarnings("null")
    public final void handleArrival() {
        // These unlocked checks are only an early exit; the same conditions are decided again
        // under gate.lock below, because they can change in between.
        if (arrivalState.isCancelled()) {
            return;
        }
        if (arrivalState.hasArrived()) {
            return;
        }
        if (navigationGate.isReplacing()) {
            return;
        }
        if (!isNearArrival()) {
            return;
        }

        // arrivalRecorded stays false when the prompt is not given, so the next call tries again.
        if (!arrivalRecorded) {
            String arrivalStepId = null;
            ProgressEvent event = eventBus;
            if (event != null && event.step != null
                    && CameraUpdates.isArrival(event.step.kind != null ? event.step.kind.name() : "")) {
                arrivalStepId = eventBus.step.id;
            } else {
                // First arrival step whose id holds more than whitespace.
                for (SegmentRecord step : (List<SegmentRecord>) buildInstructions()) {
                    String code = step.code;
                    if (!CameraUpdates.isArrival(step.unit) || code == null) {
                        continue;
                    }
                    boolean blank = true;
                    for (int i = 0; i < code.length(); i += Character.charCount(code.codePointAt(i))) {
                        if (!Character.isWhitespace(code.codePointAt(i))) {
                            blank = false;
                            break;
                        }
                    }
                    if (!blank) {
                        arrivalStepId = code;
                        break;
                    }
                }
            }
            if (arrivalStepId != null) {
                boolean blank = true;
                for (int i = 0; i < arrivalStepId.length(); i += Character.charCount(arrivalStepId.codePointAt(i))) {
                    if (!Character.isWhitespace(arrivalStepId.codePointAt(i))) {
                        blank = false;
                        break;
                    }
                }
                if (!blank) {
                    // An "arrival" entry already recorded for resolvedId counts as the prompt
                    // being given, without speaking again.
                    String resolvedId = (String) computeStepInfo(arrivalStepId, Double.NaN).stepId;
                    Set stepTypes = (Set) ((HashMap) locationController.eventsByStep).get(resolvedId);
                    if (stepTypes != null && stepTypes.contains("arrival")) {
                        arrivalRecorded = true;
                    } else {
                        SpeechSynthesizer voice = voiceController;
                        // The event is recorded only when speakArrival returns true, so a prompt
                        // that did not play is not marked as given.
                        if (voice != null && voice.speakArrival(arrivalStepId, resolvedId)) {
                            arrivalRecorded = true;
                            locationController.recordEvent(resolvedId, "arrival");
                        }
                    }
                }
            }
        }

        final double arrivalRemaining = progressTracker.remainingMeters();
        FixGate gate = arrivalState;
        // Generation and replacing are read before gate.lock is taken. A generation that changed
        // since then is logged as IGNORE_STALE_GENERATION, so an arrival from a replaced route is
        // dropped.
        long currentGeneration = generation;
        boolean replacing = navigationGate.isReplacing();
        // 1 accepts the arrival; 2..6 are the ignore reasons named in the log below.
        int decision;
        // The order of the checks sets which reason is logged when several apply: cancelled beats
        // replacing, which beats a stale generation, which beats already arrived.
        synchronized (gate.lock) {
            if (gate.cancelled) {
                decision = 6;
            } else if (replacing) {
                decision = 3;
            } else if (currentGeneration != gate.generation) {
                decision = 4;
            } else if (gate.arrived) {
                decision = 2;
            } else if (Double.isFinite(arrivalRemaining) && !(arrivalRemaining > 250.0)) {
                gate.arrived = true;
                decision = 1;
            } else {
                decision = 5;
            }
        }
        String decisionName;
        switch (decision) {
            case 1:
                decisionName = "ACCEPT";
                break;
            case 2:
                decisionName = "IGNORE_ALREADY_ARRIVED";
                break;
            case 3:
                decisionName = "IGNORE_REPLACING";
                break;
            case 4:
                decisionName = "IGNORE_STALE_GENERATION";
                break;
            case 5:
                decisionName = "IGNORE_PREMATURE";
                break;
            case 6:
                decisionName = "IGNORE_CANCELLED";
                break;
            default:
                decisionName = "null";
                break;
        }
        logState("onArrival decision=" + decisionName + " remainingM=" + Math.round(arrivalRemaining)
                + " progressM=" + Math.round(progressTracker.progressMeters));

        if (decision != 1) return;

        FixGate completion = arrivalState;
        // arrived must already be set and completed is set only once, so the teardown below runs
        // at most once per gate.
        synchronized (completion.lock) {
            if (!completion.arrived || completion.completed) return;
            completion.completed = true;
        }
        logState("arrivalComplete");

        delayedStartPosted = false;
        // This removes the arrivalRunnable field. The local variable of the same name declared
        // below is a different runnable.
        if (navigationView != null) navigationView.removeCallbacks(arrivalRunnable);

        alertState.reset(generation, "arrival");

        stopLocationUpdates();
        arrivalTimeMillis = System.currentTimeMillis();
        hasRoute = false;

        NavigationLocationController controller;
        // Failures while hiding the map route are swallowed so the rest of the arrival teardown
        // still runs.
        try {
            if ((controller = getNavigationController()) != null) {
                NavigationMapRoute route = controller.mapRoute;
                route.k.d(false);
                route.f.d = false;
                route.l.z(false);
            }
        } catch (RuntimeException ignored) {
        }

        f map = getMap();
        RouteStepStore.clearRemainingRoute(map);
        setLoadingVisible(false);
        // Arrival: clear route-specific labels and show idle overlay
        if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
        if (navigationView != null) {
            int[] vehiclePanelIds = {R.id.tvDistanceSubtitle, R.id.tvEtaCaption, R.id.tvEtaValue, R.id.tvEtaSubtitle};
            for (int id : vehiclePanelIds) {
                View v = findViewById(id);
                if (v instanceof TextView) ((TextView) v).setText("");
                if (v != null) v.setVisibility(android.view.View.GONE);
            }
        }

        // This shadows the arrivalRunnable field. It is the completion action, and it runs
        // directly when there is no voice controller or view.
        NavigationActionRunnable arrivalRunnable = new NavigationActionRunnable(this, (byte) 5);
        if (voiceController != null && navigationView != null) {
            ActivityTask completionGuard = new ActivityTask(this, arrivalRunnable, (byte) 8);
            SpeechGate authority = voiceController.speechGate;
            // Run now, or after the speech in progress has finished.
            synchronized (authority) {
                if (authority.speaking) {
                    authority.pendingAction = completionGuard;
                } else {
                    completionGuard.run();
                }
            }
            // In this branch the task is posted 10 s later, whether the completion ran now or was
            // deferred.
            navigationView.postDelayed(new NavigationActionRunnable(this, (byte) 6), 10000);
        } else {
            arrivalRunnable.run();
        }
    }

    public final void drawRemainingRoute() {
        f map = getMap();
        double[][] coords = progressTracker.remainingCoordinates();
        if (map == null) return;
        if (coords != null && coords.length >= 2) {
            k style = map.h();
            // Nothing is drawn until the style has finished loading.
            if (style == null || !style.f) return;

            java.util.ArrayList<Point> points = new java.util.ArrayList<>();
            for (double[] coord : coords) {
                // Entries that are null or hold fewer than two values are skipped. Each pair is
                // read longitude first.
                if (coord == null || coord.length < 2) continue;
                points.add(Point.fromLngLat(coord[0], coord[1]));
            }
            LineString lineString = LineString.fromLngLats(points);

            // The source and its line layer are created only once; later calls just replace the
            // source's geometry, so layers are not duplicated.
            GeoJsonSource source = (GeoJsonSource) style.l("driverpilot-remaining-route");
            if (source != null) {
                source.c(lineString);
            } else {
                source = new GeoJsonSource();
                source.initialize("driverpilot-remaining-route", null);
                source.a(Feature.fromGeometry(lineString));
                style.f(source);

                LineLayer layer = new LineLayer("driverpilot-remaining-route-line", "driverpilot-remaining-route");
                layer.d(
                        new PaintProperty("line-color", "#3B82F6"),
                        new PaintProperty("line-width", 8f),
                        new LayoutProperty("line-cap", "round"),
                        new LayoutProperty("line-join", "round")
                );
                style.b(layer);
            }
        } else {
            // Fewer than two coordinates cannot form a line, so the drawn remainder is removed
            // instead.
            RouteStepStore.clearRemainingRoute(map);
        }
    }

    public final void writeTrace(String phase) {
        ExecutorService pool = executor;
        // Once executor is shut down, trace writes are dropped instead of submitted.
        if (pool.isShutdown()) return;

        File traceFile = new File(getFilesDir(), "nav-trace");
        pool.execute(new BackgroundTask(this, traceFile, phase, (byte) 5));
    }

    public final void initView() {
        // isRerouting acts as a run-once flag here. It is set before initializing, so later and
        // reentrant calls do nothing.
        if (!isRerouting) {
            View nvControls = navigationView;
            boolean ready = nvControls != null;
            if (ready) {
                isRerouting = true;
                CameraPosition initialCam = buildCameraPosition();

                logState("initializeView");
                // The two branches differ only in whether initialCam is stored on the view first.
                if (initialCam != null) {
                    NavigationView controls = navigationView;
                    controls.L = this;
                    controls.O = initialCam;
                    if (!controls.P) {
                        MapView mapView = controls.z;
                        f mapLibreMap1 = mapView.f;
                        if (mapLibreMap1 == null) {
                            mapView.c.a.add(controls);
                        } else {
                            String styleUrl = CameraUpdates.resolveAttribute(
                                    controls.getContext(), R.attr.mapStyle).string.toString();
                            mapLibreMap1.m(styleUrl, new StyleLoadedCallback(controls, mapLibreMap1));
                        }
                    } else {
                        onNavigationReady(controls.J.x);
                    }
                } else {
                    NavigationView view = navigationView;
                    view.L = this;
                    if (!view.P) {
                        MapView mapView = view.z;
                        f mapLibreMap1 = mapView.f;
                        if (mapLibreMap1 == null) {
                            mapView.c.a.add(view);
                        } else {
                            String styleUrl = CameraUpdates.resolveAttribute(
                                    view.getContext(), R.attr.mapStyle).string.toString();
                            mapLibreMap1.m(styleUrl, new StyleLoadedCallback(view, mapLibreMap1));
                        }
                    } else {
                        onNavigationReady(view.J.x);
                    }
                }

                // The loading view stays visible while no camera position is available.
                if (buildCameraPosition() != null && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    @SuppressWarnings("null")
    public final void failClosed(String reason, String message) {
        if (isFinishing()) return;
        isGpsEnabled = false;
        logState("failClosed reason=".concat(reason));
        StateAttributes gate = navigationGate;
        synchronized (gate.lock) {
            // Only state 2 is moved back to 1, with its counter reset; other states are left as
            // they are.
            if (gate.state == 2) {
                gate.state = 1;
                gate.counter = 0;
            }
        }
        setLoadingVisible(false);
        geometry.activeSession = null;
        // The shared route is cleared under GlobalRouteHolder.lock before the activity exits.
        synchronized (GlobalRouteHolder.lock) {
            GlobalRouteHolder.current = null;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        exitWithReason(reason);
    }

    public final void exitWithReason(String reason) {
        // Keep-awake is released, and pending callbacks and location updates are stopped, before
        // finish. endReason is set before finish is called.
        keepAwakeRequested = false;
        updateMetricsKeepAwake();
        delayedStartPosted = false;
        if (navigationView != null) navigationView.removeCallbacks(arrivalRunnable);
        stopLocationUpdates();
        endReason = reason;
        finish();
    }

    /**
     * Starts the given route. Returns 1 when nothing was started, 2 when the start is pending,
     * 4 when the running route could not be resumed; other codes come from startResult.
     */
    public final int startNavigation(RouteData routeId, BooleanSupplier alive, int generation, RouteReadyCallback onReady) {
        // hasRoute is read before any resume or start, so the result codes reflect the state on
        // entry.
        boolean existingRouteRunning = hasRoute;
        RouteData alternateLeg = geometry;
        RouteResumer resumeExisting = new RouteResumer(this, generation);
        ActivityTask stampStartLocation =
                new ActivityTask(this, onReady, (byte) 9);
        if (alternateLeg == null) return 1;

        Object lock = PackageHelper.lock;
        synchronized (lock) {
            // alive is checked under PackageHelper.lock both here and around tryStart, so a caller
            // that went away in between prevents the start.
            if (!alive.getAsBoolean()) return 1;
        }
        if (existingRouteRunning) {
            try {
                // A failed resume returns 4 before startRuntime is attempted.
                resumeExisting.resume();
            } catch (RuntimeException ignored) {
                return 4;
            }
        }
        try {
            // origin, destination and profile fall back to the geometry field's values when the
            // route's own are null. waypoints has no fallback.
            startRuntime(
                    routeId.directionsRoute,
                    (routeId.origin != null ? (String) routeId.origin : (String) geometry.origin),
                    (ArrayList) routeId.waypoints,
                    (routeId.destination != null ? (String) routeId.destination : (String) geometry.destination),
                    (routeId.profile != null ? (String) routeId.profile : (String) geometry.profile));
        } catch (RuntimeException ignored) {
            return RouteOptionsFormat.startResult(resumeExisting, existingRouteRunning);
        }
        boolean started = false;
        boolean threw = false;
        synchronized (lock) {
            if (alive.getAsBoolean()) {
                try {
                    started = HeadingUtil.tryStart(alternateLeg, routeId, new StartOptions(), stampStartLocation);
                } catch (RuntimeException ignored) {
                    threw = true;
                    // onStartFailed runs only when tryStart throws. A false result goes straight
                    // to startResult.
                    onStartFailed();
                }
            }
        }
        if (started) {
            return 2;
        }
        int fallback = RouteOptionsFormat.startResult(resumeExisting, true);
        if (threw && fallback == 3) {
            fallback = 3;
        }
        return fallback;
    }

    public final void showStartRejected() {
        isGpsEnabled = false;
        setLoadingVisible(false);
        boolean existingRouteStillRunning = hasRoute;

        String msg = null;
        // A message is shown only while a previous route is still running; otherwise nothing is
        // shown or logged. Unknown language codes get English.
        if (existingRouteStillRunning) {
            switch (RouteOptionsFormat.languageCode(language)) {
                case "lt":
                    msg = "Naujas maršrutas nepaleistas. Ankstesnis vedimas tęsiamas.";
                    break;
                case "pl":
                    msg = "Nowa trasa nie została uruchomiona. Poprzednie prowadzenie nadal trwa.";
                    break;
                case "uk":
                    msg = "Новий маршрут не запущено. Попереднє ведення триває.";
                    break;
                case "ro":
                    msg = "Noua rută nu a pornit. Ghidarea anterioară continuă.";
                    break;
                case "bg":
                    msg = "Новият маршрут не е стартиран. Предишното водене продължава.";
                    break;
                case "sv":
                    msg = "Den nya rutten startades inte. Föregående vägledning fortsätter.";
                    break;
                case "no":
                    msg = "Den nye ruten startet ikke. Tidligere veiledning fortsetter.";
                    break;
                default:
                    msg = "The new route did not start. Previous guidance continues.";
                    break;
            }
        }
        if (msg == null) return;
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        logState("newStartRejected previousStillRunning");
    }

    public final Location getBestLastLocation() {
        // The cached lastLocation is preferred when it passes validation, even if a provider holds
        // a newer fix.
        if (lastLocation != null) {
            final long now = System.currentTimeMillis();
            if (FixValidator.isUsableFix(
                    lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    lastLocation.getAccuracy(),
                    (lastLocation.getTime() > 0 ? lastLocation.getTime() : now),
                    now,
                    null,
                    null,
                    null)) {
                return lastLocation;
            }
        }
        // Without fine-location permission the providers are not queried and null is returned.
        if (RouteOptionsFormat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = locationManager;

        // Newest last-known fix over the GPS and network providers.
        Location best = null;
        if (lm != null) {
            for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l == null) continue;
                    // The time comparison is strict, so on equal times the GPS fix is kept.
                    if (best == null || l.getTime() > best.getTime()) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        if (best == null) {
            return null;
        }
        final long checkedAt = System.currentTimeMillis();
        // Only the newest fix is validated. An older fix from the other provider is not
        // considered, even if it would be usable.
        if (!FixValidator.isUsableFix(
                best.getLatitude(),
                best.getLongitude(),
                best.getAccuracy(),
                (best.getTime() > 0 ? best.getTime() : checkedAt),
                checkedAt,
                null,
                null,
                null)) {
            return null;
        }
        return best;
    }

}
