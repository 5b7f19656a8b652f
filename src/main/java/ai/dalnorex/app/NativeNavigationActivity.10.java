package ai.dalnorex.app;

import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.f;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import unnamed.BaseMapActivity;
import unnamed.CameraMath;
import unnamed.CameraModeHolder;
import unnamed.CameraMove;
import unnamed.CameraUpdates;
import unnamed.EventLog;
import unnamed.FixGate;
import unnamed.GlobalRouteHolder;
import unnamed.GuidanceTraceFiles;
import unnamed.HeadingFilter;
import unnamed.IndexedRatio;
import unnamed.LaunchCallback;
import unnamed.LaunchRegistry;
import unnamed.LaunchRequest;
import unnamed.LaunchRunnable;
import unnamed.LegStep;
import unnamed.LocationCallbacks;
import unnamed.LocationRelay;
import unnamed.LocationTracker;
import unnamed.MapMatchTracker;
import unnamed.NavigationHost;
import unnamed.NavigationLocationController;
import unnamed.NavigationStatus;
import unnamed.ParameterErrors;
import unnamed.RouteData;
import unnamed.RouteObserver;
import unnamed.RouteSession;
import unnamed.RouteState;
import unnamed.SmootherState;
import unnamed.StatsTracker;
import unnamed.TaskScheduler;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public Long lastFixTime;
    public Long lastElapsedNanos;
    public Long arrivalTimeMillis;
    public Long lastSpeakMillis;
    public boolean headingUpActive;
    public boolean arrivalSent;
    public Double cameraBearing;
    public Double cameraTilt;
    public Double lastDistanceValue;
    public Double lastAccuracyValue;
    public Location lastLocation;
    public RouteState currentRoute;
    public boolean cameraMoving;
    public volatile boolean active;
    public NavigationView navigationView;
    public View contentView;
    public View overlayView;
    public RouteObserver routeObserver;
    public String currentRouteKey;
    public boolean cameraUpdating;
    public int retryCount;
    public String currentLanguage;
    public boolean hasRoute;
    public LaunchRequest currentLaunch;
    public boolean routeChromeVisible;
    public boolean isResumed;
    public boolean bottomNavVisible;
    public long generation;
    public long lastPausedElapsedRealtime;
    public final TaskScheduler taskScheduler = new TaskScheduler();
    public final EventLog loadingState = new EventLog();
    public FixGate arrivalState = new FixGate();
    public StatsTracker progress = new StatsTracker();
    public MapMatchTracker alertState = new MapMatchTracker();
    public final NavigationStatus navigationStatus = new NavigationStatus();
    public final LocationTracker locationTracker = new LocationTracker();
    public SmootherState exitState;
    public final HeadingFilter dispatcher;
    public RouteSession locationHelper;
    public CameraModeHolder cameraMode;
    public final AtomicInteger requestCounter;
    public String language;
    public RouteData geometry;
    public String sessionId;
    public final String activityId;
    public final ExecutorService executor;
    public final HashSet pendingKeys;

    /**
     * Whitespace is tested per code point, not per char. An empty string counts as blank. Callers
     * must rule out null first.
     */
    private static boolean isBlank(String text) {
        int length = text.length();
        int codePoint;
        for (int i = 0; i < length; i += Character.charCount(codePoint)) {
            codePoint = text.codePointAt(i);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null intent is ignored on a replacement launch but fails closed otherwise. An intent only
     * wins if its launch id matches the pending one, and claiming it empties the slot, so a second
     * delivery of the same id finds nothing.
     */
    public final void handleLaunchIntent(Intent intent, boolean replacementLaunch) {
        if (intent == null) {
            if (!replacementLaunch) {
                failClosed("launch_missing_or_process_recreated", ParameterErrors.describeMissing("launchExpired", this.language));
                return;
            }
        } else {
            String stringExtra = intent.getStringExtra("native_navigation_launch_id");
            AtomicLong atomicLong = LaunchRegistry.nextId;
            LaunchRequest launchRequest = null;
            if (stringExtra != null && !isBlank(stringExtra)) {
                AtomicReference atomicReference = LaunchRegistry.pending;
                launchRequest = (LaunchRequest) atomicReference.get();
                if (launchRequest != null && launchRequest.id.equals(stringExtra)) {
                    // Claim the pending launch unless another caller took it first.
                    while (!atomicReference.compareAndSet(launchRequest, null)) {
                        if (atomicReference.get() != launchRequest) {
                            launchRequest = null;
                            break;
                        }
                    }
                } else {
                    launchRequest = null;
                }
            }
            if (launchRequest != null) {
                this.currentLaunch = launchRequest;
                this.isResumed = true;
                this.lastPausedElapsedRealtime = SystemClock.elapsedRealtime();
                // The launch timestamp serves as the generation (logged as gen=) and seeds the fix
                // gate and the route session below.
                this.generation = launchRequest.timestampMillis;
                this.active = false;
                this.currentRouteKey = null;
                this.pendingKeys.clear();
                String origin = launchRequest.origin;
                String destination = launchRequest.destination;
                long timestampMillis = launchRequest.timestampMillis;
                Object lock = GlobalRouteHolder.lock;
                synchronized (lock) {
                    // A shared session is kept only when both ends are non-blank, and they are
                    // stored trimmed. Otherwise it is cleared so no earlier launch's session
                    // outlives this one.
                    if (origin != null && !isBlank(origin) && destination != null && !isBlank(destination)) {
                        GlobalRouteHolder.routeSession = new RouteSession(origin.trim(), destination.trim(), timestampMillis);
                    } else {
                        GlobalRouteHolder.routeSession = null;
                    }
                }
                FixGate fixGate = this.arrivalState;
                long j = launchRequest.timestampMillis;
                synchronized (fixGate.lock) {
                    fixGate.fixTime = j;
                    fixGate.gateOpen = false;
                    fixGate.firstFixSeen = false;
                    fixGate.pending = false;
                }
                this.alertState.record(launchRequest.timestampMillis, "start");
                boolean z2 = this.hasRoute;
                RouteSession routeSession = this.locationHelper;
                long j2 = launchRequest.timestampMillis;
                // With a route already shown, the cache survives only if its key matches the
                // current geometry label; just the start time moves. Without a route, the key
                // comes from the launch and the cache is always emptied.
                if (z2) {
                    String label = (String) this.geometry.label;
                    if (!Objects.equals(routeSession.key, label)) {
                        routeSession.startedAt = j2;
                        routeSession.key = label;
                        ((HashMap) routeSession.cache).clear();
                    } else {
                        routeSession.startedAt = j2;
                    }
                } else {
                    String routeKey = launchRequest.routeKey;
                    routeSession.startedAt = j2;
                    routeSession.key = routeKey;
                    ((HashMap) routeSession.cache).clear();
                }
                // Smoothing, heading and fix-time state is reset so no sample from a previous run
                // feeds the new one. A lastTimestamp of -1 marks that no sample exists yet.
                SmootherState smootherState = this.exitState;
                smootherState.initialized = false;
                smootherState.lastTimestamp = -1L;
                this.currentRoute = null;
                this.cameraMoving = false;
                this.headingUpActive = false;
                this.arrivalSent = false;
                this.lastSpeakMillis = null;
                this.lastDistanceValue = null;
                this.lastAccuracyValue = null;
                this.lastLocation = null;
                HeadingFilter headingFilter = this.dispatcher;
                headingFilter.lastPoint = null;
                headingFilter.lastTimeMillis = 0L;
                this.lastFixTime = null;
                this.lastElapsedNanos = null;
                parseRequestOrigin(launchRequest.requestOrigin);
                this.requestCounter.incrementAndGet();
                this.arrivalTimeMillis = null;
                this.retryCount = 0;
                this.currentLanguage = null;
                boolean z3 = this.hasRoute;
                logState("launchAccepted replaceExisting=" + z3);
                // Loading is shown and tracking started before the camera is pushed, so the first
                // frame uses the best known fix. The scheduled start is submitted last, once all
                // state is reset.
                setLoadingVisible(true);
                startLocationTracking();
                initView();
                pushCurrentLocation();
                this.taskScheduler.schedule(launchRequest.timestampMillis, new LaunchRunnable(this, launchRequest), new LaunchCallback(this, launchRequest, (byte) 0));
                logState("startHttpSubmitted");
                return;
            }
            // Without a matching launch, a replacement launch leaves the running session
            // untouched; any other launch fails closed.
            logState("launchMissing replacementLaunch=" + replacementLaunch);
            if (!replacementLaunch) {
                failClosed("launch_missing_or_process_recreated", ParameterErrors.describeMissing("launchExpired", this.language));
            }
        }
    }

    /**
     * The tracker generation is bumped before any listener is removed, and the listener and
     * manager are cleared only after teardown has finished.
     */
    public final void stopLocationUpdates() {
        logState("locationStop recreating=" + isChangingConfigurations());
        LocationTracker tracker = this.locationTracker;
        tracker.generation++;
        tracker.timeoutHandler.cancel();
        tracker.stopPassiveUpdates();
        LocationManager locationManager = tracker.locationManager;
        if (locationManager != null) {
            NativeNavigationActivity listener = tracker.listener;
            if (listener != null) {
                try {
                    // A SecurityException is swallowed so the fields below are still cleared and
                    // the status monitor still stops.
                    locationManager.removeUpdates(listener);
                } catch (SecurityException ignored) {
                }
            }
        }
        tracker.locationManager = null;
        tracker.listener = null;
        tracker.statusMonitor.stop();
        LocationRelay.shared.target = null;
        // During a configuration change the service keeps running, so a rotation does not end it;
        // it is stopped only on a real teardown.
        if (!isChangingConfigurations()) {
            stopService(new Intent(this, NativeNavigationService.class));
        }
    }

    /**
     * With no known fix, nulls are still passed rather than skipping the camera push.
     */
    public final void pushCurrentLocation() {
        Location bestLastLocation = getBestLastLocation();
        if (bestLastLocation != null) {
            pushCameraPosition(Double.valueOf(bestLastLocation.getLatitude()), Double.valueOf(bestLastLocation.getLongitude()));
            return;
        }
        pushCameraPosition(null, null);
    }

    /**
     * Steps only move forward, and nothing happens for an empty list or a NaN or infinite
     * fraction. With ratios [0.2, 0.5, 1.0], 0.3 selects index 1. Both 1.5 and 1.0 select the last
     * index, and -0.4 is clamped to 0 and selects index 0.
     */
    public final void updateSdkStep(double fraction) {
        ArrayList list = this.progress.steps;
        LegStep legStep = null;
        if (!list.isEmpty() && Double.isFinite(fraction)) {
            int size = list.size();
            double[] dArr = new double[size];
            for (int i = 0; i < list.size(); i++) {
                dArr[i] = ((IndexedRatio) list.get(i)).ratio;
            }
            // Pick the first step whose ratio lies beyond the clamped fraction, else the last one.
            int index;
            if (size != 0 && Double.isFinite(fraction)) {
                double max = Math.max(0.0d, fraction);
                index = size - 1;
                for (int i = 0; i < size; i++) {
                    if (i == size - 1 || max < dArr[i]) {
                        index = i;
                        break;
                    }
                }
            } else {
                index = -1;
            }
            if (index >= 0) {
                IndexedRatio indexedRatio = (IndexedRatio) list.get(index);
                int leg = indexedRatio.index;
                int step = indexedRatio.count;
                legStep = new LegStep();
                legStep.leg = leg;
                legStep.step = step;
            }
        }
        StatsTracker statsTracker = this.progress;
        if (legStep == null) {
            return;
        }
        int leg = legStep.leg;
        int step = legStep.step;
        int reportedLeg = statsTracker.reportedLeg;
        // Re-sending the step already reported is allowed only while a different pending leg/step
        // is recorded (pendingLeg >= 0).
        if (leg == reportedLeg && step == statsTracker.reportedStep) {
            int pendingLeg = statsTracker.pendingLeg;
            if (pendingLeg < 0 || pendingLeg == leg && statsTracker.pendingStep == step) {
                return;
            }
        } else if (reportedLeg > leg || reportedLeg == leg && statsTracker.reportedStep > step) {
            return;
        }
        NavigationView navigationView = this.navigationView;
        if (navigationView != null) {
            try {
                navigationView.J.m.e(leg, step);
                // The reported leg/step is stored only after the call succeeds. After a
                // RuntimeException, or with no view, the same step is tried again on the next
                // update.
                StatsTracker current = this.progress;
                current.reportedLeg = leg;
                current.reportedStep = step;
                logState("sdkStep leg=" + leg + " step=" + step);
            } catch (RuntimeException e) {
                logState("sdkStepFailed leg=" + leg + " step=" + step);
            }
        }
    }

    public final void pushCameraPosition(Double latitude, Double longitude) {
        // The camera is driven from here only when heading-up is off and the camera mode is 1.
        if (!this.headingUpActive && this.cameraMode.mode == 1) {
            NavigationLocationController navigationController = getNavigationController();
            if (navigationController != null) {
                long currentTimeMillis = System.currentTimeMillis();
                Location location = this.lastLocation;
                // Accuracy comes from the last fix when it has one. Otherwise 12 m is assumed when
                // a position is given, and it stays null when there is no position.
                Float accuracy = location != null && location.hasAccuracy() ? Float.valueOf(this.lastLocation.getAccuracy()) : latitude != null ? Float.valueOf(12.0f) : null;
                Long l = this.lastFixTime;
                // With no recorded fix time, the fix is treated as taken now.
                long longValue = l != null ? l.longValue() : currentTimeMillis;
                Double bearing = this.cameraBearing;
                Double tilt = this.cameraTilt;
                RouteData routeData = this.geometry;
                CameraPosition position = CameraMath.computePosition(latitude, longitude, accuracy, longValue, bearing, tilt, (double[]) routeData.begin, (double[]) routeData.end, currentTimeMillis);
                if (position != null) {
                    // The flag stays set only for the duration of the move and is cleared in
                    // finally even when the move throws.
                    this.cameraUpdating = true;
                    try {
                        f fVar = navigationController.mapLibreMap;
                        CameraMove forPosition = CameraUpdates.forPosition(position);
                        fVar.i();
                        fVar.d.h(fVar, forPosition, null);
                    } catch (RuntimeException ignored) {
                    } finally {
                        this.cameraUpdating = false;
                    }
                }
            }
        }
    }

    public final void logLifecycleEvent(String event) {
        PowerManager powerManager = (PowerManager) getSystemService("power");
        String sid = this.sessionId;
        long gen = this.generation;
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // A missing PowerManager is logged as not interactive.
        boolean interactive = powerManager != null && powerManager.isInteractive();
        // 0x80 is the keep-screen-on window flag.
        boolean screenFlag = (getWindow().getAttributes().flags & 0x80) != 0;
        boolean hasWindowFocus = getWindow().getDecorView().hasWindowFocus();
        Pattern valuePattern = GuidanceTraceFiles.valuePattern;
        // Each free-text value goes through sanitizeValue; numbers and booleans are written as
        // they are. Wall-clock and monotonic times are both recorded.
        writeTrace("kind=lifecycle sid=" + GuidanceTraceFiles.sanitizeValue(sid) + " aid=" + GuidanceTraceFiles.sanitizeValue(this.activityId) + " event=" + GuidanceTraceFiles.sanitizeValue(event) + " apk=833 commit="
                + GuidanceTraceFiles.sanitizeValue("8ae4534b6ddc3e15538cfbee0e8afe84f8d58b82") + " gen=" + gen + " atMs=" + currentTimeMillis
                + " monoNs=" + elapsedRealtimeNanos + " interactive=" + interactive + " screenFlag=" + screenFlag + " focus="
                + hasWindowFocus);
    }
}
