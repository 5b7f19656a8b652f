package ai.dalnorex.app;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.a;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import org.maplibre.android.MapLibre;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import unnamed.ActionRunnable;
import unnamed.ZoomInputState;
import unnamed.MatchResult;
import unnamed.LocationCallbacks;
import unnamed.SmootherState;
import unnamed.MatchState;
import unnamed.NavigationSession;
import unnamed.EventBus;
import unnamed.LifecycleState;
import unnamed.TaggedHolder;
import unnamed.ZoomStabilizer;
import unnamed.NavigationClickAction;
import unnamed.LayoutChangeListener;
import unnamed.SpeechSynthesizer;
import unnamed.RouteOptionsFormat;
import unnamed.SignalTracker;
import unnamed.NativeStringConsumer;
import unnamed.TtsSettingsObserver;
import unnamed.IndexedRatio;
import unnamed.ViewModelHost;
import unnamed.PackageHelper;
import unnamed.ObjectsUtil;
import unnamed.RouteSession;
import unnamed.FailureCallback;
import unnamed.TaskHandle;
import unnamed.StatsTracker;
import unnamed.ProcessExitReader;
import unnamed.DirectionsRouteModel;
import unnamed.RouteLegModel;
import unnamed.RecoveryCallback;
import unnamed.EventLog;
import unnamed.NavigationHost;
import unnamed.LaunchRequest;
import unnamed.ViewStateCompat;
import unnamed.FrameTimingState;
import unnamed.MapTouchListener;
import unnamed.LaunchRegistry;
import unnamed.NavigationSnapshot;
import unnamed.ViewListenerCompat;
import unnamed.InsetsPaddingListener;
import unnamed.GeoMath;
import unnamed.MapComponentHolder;
import unnamed.MapMatchTracker;
import unnamed.LocationTracker;
import unnamed.LaunchQueue;
import unnamed.GlobalRouteHolder;
import unnamed.RouteLayerState;
import unnamed.RouteStepStore;
import unnamed.PositionTracker;
import unnamed.RouteStepModel;
import unnamed.DispatchHandler;
import unnamed.BaseMapActivity;
import unnamed.ViewCompatStore;
import unnamed.RouteInstruction;
import unnamed.BackPressCallback;
import unnamed.RouteData;
import unnamed.FixGate;
import unnamed.FilterState;
import unnamed.CameraModeHolder;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public LocationManager locationManager;
    public Long arrivalTimeMillis;
    public Location lastLocation;
    public MatchResult currentRoute;
    public boolean matchLatched;
    public SpeechSynthesizer routeCalculator;
    public EventBus eventBus;
    public NavigationView navigationView;
    public boolean routeEventArmed;
    public View loadingView;
    public boolean routeEventFired;
    public View overlayView;
    public TextView loadingText;
    public View bannerView;
    public RouteInstruction currentInstruction;
    public String cachedKey;
    public boolean delayedStartPosted;
    public int retryCount;
    public String currentLanguage;
    public MapView mapView;
    public boolean isActive;
    public boolean isInForeground;
    public NavigationSnapshot nativeNavigator;
    public LaunchRequest currentLaunch;
    public boolean hasDirectionsRoute;
    public boolean isRecording;
    public boolean destroying;
    public long generation;
    public long lastEventTime;
    public final LaunchQueue taskScheduler = new LaunchQueue();
    public final EventLog loadingState = new EventLog();
    public FixGate arrivalState = new FixGate();
    public FilterState progressTracker = new FilterState();
    public StatsTracker progress = new StatsTracker();
    public MapMatchTracker alertState = new MapMatchTracker();
    public final RouteStepStore cameraState = new RouteStepStore();
    public final LocationTracker analyticsSink = new LocationTracker();
    public SmootherState exitState;
    public RouteSession locationHelper;
    public SignalTracker commitState;
    public CameraModeHolder cameraModeHolder;
    public String language;
    public final TtsSettingsObserver contentObserver;
    public final ActionRunnable arrivalRunnable;
    public RouteData geometry;
    public final MapTouchListener mapListener;
    public String sessionId;
    public String endReason;
    public PositionTracker positionTracker;
    public double filteredOffset;
    public final FrameTimingState callbacks;
    public final ExecutorService executor;
    public final HashSet pendingKeys;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            ObjectsUtil.adjustWindow(getWindow());
        }
        this.nativeNavigator = (NavigationSnapshot) new ViewModelHost(this).get(NavigationSnapshot.class);
        language = RouteOptionsFormat.normalizeLanguage(getIntent().getStringExtra("uiLanguage"));
        logLifecycleEvent("activity_create");
        MapLibre.getInstance(getApplicationContext());
        // The layout and view ids are resource ids. The map touch listener added below must be
        // removed again in onDestroy.
        setContentView(2131427357);
        getBackPressDispatcher().addCallback(this, new BackPressCallback(this));
        (mapView = (MapView) (navigationView = (NavigationView) findViewById(2131231085)).findViewById(2131231093)).b.h.add(mapListener);
        View hiddenButton = navigationView.findViewById(2131230983);
        if (hiddenButton != null) {
            // 8 is View.GONE, so the button takes no space in the layout.
            hiddenButton.setVisibility(8);
        }
        View instructionView = navigationView.A.z;
        ViewGroup voiceSlot = (FrameLayout) findViewById(2131231074);
        if (instructionView != null && voiceSlot != null) {
            View voiceButton = instructionView.findViewById(2131231222);
            if (voiceButton != null) {
                ViewParent parent = voiceButton.getParent();
                // addView throws if the view still has a parent, so the button is detached from
                // its old parent first.
                if (parent instanceof ViewGroup) {
                    // Move the voice button out of the instruction view into its own slot
                    ((ViewGroup) parent).removeView(voiceButton);
                    voiceButton.setContentDescription(RouteOptionsFormat.translate("voiceChoice", language));
                    // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the button is centred in the
                    // slot at its natural size.
                    voiceSlot.addView(voiceButton, new FrameLayout.LayoutParams(-2, -2, 17));
                }
            }
        }
        loadingView = findViewById(2131231081);
        overlayView = findViewById(2131231076);
        ((TextView) findViewById(2131231082)).setText(RouteOptionsFormat.translate("loadingRoute", language));
        ((TextView) findViewById(2131231077)).setText(RouteOptionsFormat.translate("arrived", language));
        ((TextView) findViewById(2131231078)).setText(RouteOptionsFormat.translate("close", language));
        loadingText = (TextView) findViewById(2131231084);
        View closeButton = (Button) findViewById(2131231078);
        boolean fallbackValue = false;
        if (closeButton != null) {
            // The byte picks the action. 0 is the close button, 1 is the banner action and 2 is
            // the banner dismiss.
            closeButton.setOnClickListener(new NavigationClickAction(this, (byte) 0));
        }
        bannerView = findViewById(2131231087);
        View bannerActionButton = (Button) findViewById(2131231090);
        if (bannerActionButton != null) {
            bannerActionButton.setOnClickListener(new NavigationClickAction(this, (byte) 1));
        }
        View bannerDismissButton = (Button) findViewById(2131231088);
        if (bannerDismissButton != null) {
            bannerDismissButton.setOnClickListener(new NavigationClickAction(this, (byte) 2));
        }
        navigationView.A(bundle);
        View routeOverlay = navigationView.findViewById(2131231256);
        if (routeOverlay != null) {
            routeOverlay.addOnLayoutChangeListener(new LayoutChangeListener());
        }
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // The original paddings are read once, before any insets are applied, so the listener
            // always works from these base values.
            int paddingLeft = contentView.getPaddingLeft();
            int paddingRight = contentView.getPaddingRight();
            int paddingBottom = contentView.getPaddingBottom();
            View topBar = findViewById(2131231071);
            int topPadding = topBar == null ? 0 : topBar.getPaddingTop();
            InsetsPaddingListener insetsListener = new InsetsPaddingListener(this, paddingLeft, paddingRight, paddingBottom, topBar, topPadding);
            WeakHashMap registry = ViewCompatStore.registry;
            ViewListenerCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
            ViewStateCompat.requestApplyInsets(contentView);
        }
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("tts_default_synth"), false, contentObserver);
        locationManager = (LocationManager) getSystemService("location");
        // 0 is PackageManager.PERMISSION_GRANTED. Without fine location the activity never starts
        // a session and fails closed below.
        if (RouteOptionsFormat.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            logState("onCreate");
            // ApplicationExitInfo exists only from API 30, so earlier releases skip logging the
            // previous exits.
            if (sdkInt >= 30) {
                for (ApplicationExitInfo info : (List<ApplicationExitInfo>) ProcessExitReader.getExitReasons(getSystemService(ActivityManager.class),
                        getPackageName())) {
                    logState("processPreviousExit reason=" + info.getReason() + " timestamp=" + info.getTimestamp()
                            + " status=" + info.getStatus());
                }
            }
            // Restore a session retained across a configuration change for the same launch
            NavigationSnapshot snapshot = this.nativeNavigator;
            if (snapshot != null && snapshot.pending) {
                LaunchRequest savedLaunch = snapshot.launch;
                // A retained session is reused only if it belongs to the same launch id as this
                // intent and its generation is still current. Otherwise the intent is handled as a
                // fresh launch.
                if (savedLaunch != null && Objects.equals(savedLaunch.launchId, getIntent().getStringExtra("native_navigation_launch_id"))
                        && LaunchRegistry.isCurrent(this.nativeNavigator.generation)) {
                    NavigationSnapshot restored = this.nativeNavigator;
                    restored.pending = false;
                    sessionId = restored.sessionId;
                    this.generation = restored.generation;
                    currentLaunch = restored.launch;
                    isRecording = restored.recording;
                    geometry = restored.routeData;
                    cachedKey = restored.cachedKey;
                    pendingKeys.addAll(restored.pendingKeys);
                    NavigationSnapshot saved = this.nativeNavigator;
                    progressTracker = saved.progressTracker;
                    progress = saved.progress;
                    arrivalState = saved.arrivalState;
                    retryCount = saved.retryCount;
                    currentLanguage = saved.currentLanguage;
                    arrivalTimeMillis = saved.arrivalTimeMillis;
                    locationHelper = saved.locationHelper;
                    alertState = saved.alertState;
                    exitState = saved.exitState;
                    cameraModeHolder = saved.cameraModeHolder;
                    commitState = saved.commitState;
                    positionTracker = saved.positionTracker;
                    routeCalculator = saved.speechSynthesizer;
                    lastLocation = saved.lastLocation;
                    currentRoute = saved.currentRoute;
                    filteredOffset = saved.filteredOffset;
                    // The restore path assumes currentLaunch is non-null. onDestroy only sets
                    // pending when a launch existed.
                    parseRequestOrigin(currentLaunch.origin);
                    logState("sessionRestored");
                    // An arrived session only needs the arrival overlay, so no route is attached.
                    if (arrivalState.hasArrived()) {
                        setLoadingVisible(false);
                        overlayView.setVisibility(0);
                        return;
                    }
                    hasDirectionsRoute = (DirectionsRouteModel) geometry.directionsRoute != null ? true : fallbackValue;
                    setLoadingVisible(true);
                    prepareRouteView();
                    attachRoute();
                    // With a directions route and no recording, the restored state is complete.
                    // Otherwise recovery is queued for this generation, and the failure callback
                    // handles it if that fails.
                    if (hasDirectionsRoute && !isRecording) {
                        return;
                    }
                    long currentGeneration = this.generation;
                    RecoveryCallback recovery = new RecoveryCallback(this);
                    FailureCallback failure = new FailureCallback(this, (byte) 3);
                    taskScheduler.schedule(currentGeneration, recovery, failure);
                    return;
                }
            }
            handleLaunchIntent(getIntent(), false);
            return;
        }
        failClosed("location_permission_missing", RouteOptionsFormat.translate("permission", language));
    }

    @Override
    public final void onDestroy() {
        // Used below so that pending is true only when a launch exists.
        boolean retained = true;
        // Set first so that callbacks arriving during teardown can see that the activity is going
        // away.
        destroying = true;
        isInForeground = false;
        MapView mapView = this.mapView;
        if (mapView != null) {
            MapTouchListener mapListener = this.mapListener;
            mapView.b.h.remove(mapListener);
        }
        logState("activityDestroy recreating=" + isChangingConfigurations() + " finishing=" + isFinishing());
        logLifecycleEvent("activity_destroy");
        // Keep the session in the view model when only the configuration changes
        if (isChangingConfigurations() && !isFinishing()) {
            NavigationSnapshot snapshot = this.nativeNavigator;
            if (snapshot != null) {
                snapshot.sessionId = sessionId;
                snapshot.generation = generation;
                snapshot.launch = currentLaunch;
                snapshot.recording = isRecording;
                snapshot.speechSynthesizer = routeCalculator;
                snapshot.lastLocation = lastLocation;
                snapshot.currentRoute = currentRoute;
                snapshot.filteredOffset = filteredOffset;
                snapshot.routeData = geometry;
                snapshot.cachedKey = cachedKey;
                // The set is copied, so later changes on this instance do not leak into the saved
                // snapshot.
                snapshot.pendingKeys = new HashSet<>(pendingKeys);
                NavigationSnapshot saved = this.nativeNavigator;
                saved.progressTracker = progressTracker;
                saved.progress = progress;
                saved.arrivalState = arrivalState;
                saved.retryCount = retryCount;
                saved.currentLanguage = currentLanguage;
                saved.arrivalTimeMillis = arrivalTimeMillis;
                saved.locationHelper = locationHelper;
                saved.alertState = alertState;
                saved.exitState = exitState;
                saved.cameraModeHolder = cameraModeHolder;
                saved.commitState = commitState;
                saved.positionTracker = positionTracker;
                saved.pending = currentLaunch == null ? false : retained;
                SpeechSynthesizer synthesizer = routeCalculator;
                // The synthesizer outlives this instance on a configuration change, since it is
                // shut down below only when not recreating. Its start and done listeners are
                // replaced with fresh consumers here.
                if (synthesizer != null) {
                    NativeStringConsumer startListener = new NativeStringConsumer();
                    NativeStringConsumer doneListener = new NativeStringConsumer();
                    synthesizer.startListener = startListener;
                    synthesizer.doneListener = doneListener;
                }
                logState("sessionRetained");
            }
        }
        delayedStartPosted = false;
        View view = navigationView;
        if (view != null) {
            view.removeCallbacks(arrivalRunnable);
        }
        getContentResolver().unregisterContentObserver(contentObserver);
        // On a configuration change the synthesizer is handed to the next instance, so it must
        // stay alive.
        if (routeCalculator != null && !isChangingConfigurations()) {
            routeCalculator.shutdown();
        }
        stopLocationUpdates();
        // The shared route is cleared only when the session really ends. A recreated activity
        // restores and keeps using it.
        if (!isChangingConfigurations()) {
            geometry.listener = null;
            Object lock;
            lock = GlobalRouteHolder.lock;
            synchronized (lock) {
                GlobalRouteHolder.current = null;
            }
        }
        LaunchQueue queue = taskScheduler;
        // Both slots are cancelled and cleared under the queue lock so a concurrent schedule
        // cannot see a half-reset queue.
        synchronized (queue.lock) {
            LaunchQueue.cancel((TaskHandle) queue.primaryTask, (Future) queue.primaryFuture);
            LaunchQueue.cancel((TaskHandle) queue.secondaryTask, (Future) queue.secondaryFuture);
            queue.primaryTask = null;
            queue.secondaryTask = null;
            queue.primaryFuture = null;
            queue.secondaryFuture = null;
            queue.running = false;
        }
        ((ThreadPoolExecutor) queue.workers).shutdownNow();
        ((ScheduledExecutorService) queue.timer).shutdownNow();
        NavigationView navigationView = this.navigationView;
        if (navigationView != null) {
            navigationView.B();
        }
        // shutdown, unlike shutdownNow, lets tasks already submitted run to completion.
        // super.onDestroy comes last, after all teardown.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onLocationChanged(Location location) {
        handleLocationUpdate(location);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        NavigationView view = navigationView;
        if (view != null) {
            view.z.f();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without a launch id only brings the running session to the front. The current
        // intent and session stay unchanged.
        if (!intent.hasExtra("native_navigation_launch_id")) {
            logState("sessionNotificationResume");
            return;
        }
        setIntent(intent);
        // The language is updated before the launch is handled, so its texts use the new language.
        applyLanguage(language = RouteOptionsFormat.normalizeLanguage(intent.getStringExtra("uiLanguage")));
        logState("onNewIntent");
        handleLaunchIntent(intent, true);
    }

    @Override
    public final void onPause() {
        logState("activityPause finishing=" + isFinishing());
        logLifecycleEvent("activity_pause");
        isInForeground = false;
        isActive = false;
        NavigationSession session = getNavigationController();
        // The route layer takes precedence. The base layer is deactivated only when no route layer
        // exists.
        if (session != null) {
            RouteLayerState layer = session.routeLayer;
            if (layer != null) {
                layer.active = false;
            } else {
                session.baseLayer.active = false;
            }
        }
        NavigationView view = navigationView;
        if (view != null) {
            MapRenderer renderer = view.z.j;
            if (renderer != null) {
                renderer.onPause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onProviderDisabled(String provider) {
        logLifecycleEvent("provider_disabled_" + provider);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        logLifecycleEvent("provider_enabled_" + provider);
    }

    @Override
    public final void onResume() {
        super.onResume();
        logState("activityResume");
        startLocationTracking();
        logLifecycleEvent("activity_resume");
        isInForeground = true;
        NavigationView view = navigationView;
        if (view != null) {
            MapRenderer renderer = view.z.j;
            if (renderer != null) {
                renderer.onResume();
            }
            // The navigation view's lifecycle is moved to RESUMED together with the activity.
            a lifecycle = view.R;
            lifecycle.d("markState");
            lifecycle.d("setCurrentState");
            lifecycle.f(LifecycleState.RESUMED);
        }
        syncState("resume");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        NavigationView view = navigationView;
        if (view != null) {
            view.C(bundle);
        }
        // The session id is written after the navigation view state into the same bundle.
        bundle.putString("navigationSessionId", sessionId);
        logState("activitySave");
    }

    @Override
    public final void onStart() {
        super.onStart();
        logState("activityStart");
        logLifecycleEvent("activity_start");
        NavigationView view = navigationView;
        if (view != null) {
            view.D();
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public final void onStop() {
        logState("activityStop finishing=" + isFinishing());
        logLifecycleEvent("activity_stop");
        NavigationView view = navigationView;
        if (view != null) {
            view.E();
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        logLifecycleEvent(hasFocus ? "window_focus" : "window_blur");
    }

    /**
     * Clears any zoom waiting to be applied. NaN marks that no zoom is pending.
     */
    public final void resetZoomState() {
        NavigationView view = navigationView;
        if (view != null) {
            MapComponentHolder holder = view.J.m;
            if (holder != null) {
                TaggedHolder component = holder.component;
                if (component instanceof ZoomStabilizer) {
                    ZoomInputState input = ((ZoomStabilizer) component).inputState;
                    input.pendingZoom = Double.NaN;
                    input.pendingSince = 0L;
                }
            }
        }
    }

    /**
     * Rebuilds all progress state for the current geometry. geometry and locationHelper must be
     * set before this is called.
     */
    public final void resetRouteProgress() {
        FilterState filter = progressTracker;
        RouteData geometry = this.geometry;
        double[] latitudes = (double[]) geometry.latitudes;
        double[] longitudes = (double[]) geometry.longitudes;
        MatchState matcher = filter.matcher;
        matcher.matches = new ArrayList<>();
        matcher.previousMatch = null;
        matcher.previousProjection = null;
        matcher.previousFix = null;
        matcher.segmentIndex = 0;
        matcher.lastSegmentIndex = -1;
        matcher.lookup = null;
        // The polyline is usable only when both coordinate arrays have the same length and at
        // least two points. Otherwise the matcher gets empty arrays and no lookup.
        int length = latitudes.length;
        int otherLength = longitudes.length;
        double distance = 0.0;
        if (length == otherLength && latitudes.length >= 2) {
            matcher.latitudes = latitudes;
            matcher.longitudes = longitudes;
            (matcher.cumulative = new double[latitudes.length])[0] = 0.0;
            int index = 1;
            double[] lats;
            double[] cumulative;
            while (true) {
                lats = matcher.latitudes;
                int count = lats.length;
                cumulative = matcher.cumulative;
                if (index >= count) {
                    break;
                }
                int previous = index - 1;
                double previousTotal = cumulative[previous];
                double previousLat = lats[previous];
                double[] lons = matcher.longitudes;
                cumulative[index] = previousTotal + GeoMath.distance(previousLat, lons[previous], lats[index], lons[index]);
                index++;
            }
            double total = cumulative[cumulative.length - 1];
            matcher.lookup = new DispatchHandler(lats, matcher.longitudes);
        } else {
            matcher.latitudes = new double[0];
            matcher.longitudes = new double[0];
            matcher.cumulative = new double[0];
        }
        // The filter keeps its own copy of the same cumulative table, plus the total length and
        // the progress, which is reset to the start.
        if (latitudes.length == longitudes.length && latitudes.length >= 2) {
            filter.latitudes = latitudes;
            filter.longitudes = longitudes;
            (filter.cumulative = new double[latitudes.length])[0] = 0.0;
            int index = 1;
            double[] cumulative;
            while (true) {
                double[] lats = filter.latitudes;
                int count = lats.length;
                cumulative = filter.cumulative;
                if (index >= count) {
                    break;
                }
                int previous = index - 1;
                double previousTotal = cumulative[previous];
                double previousLat = lats[previous];
                double[] lons = filter.longitudes;
                cumulative[index] = previousTotal + GeoMath.distance(previousLat, lons[previous], lats[index], lons[index]);
                index++;
            }
            // Total length is the last cumulative entry, for example 350 in the example above. A
            // degenerate polyline gives 0.
            filter.totalLength = cumulative[cumulative.length - 1];
            filter.progress = 0.0;
        } else {
            filter.latitudes = new double[0];
            filter.longitudes = new double[0];
            filter.cumulative = new double[0];
            filter.progress = 0.0;
            filter.totalLength = 0.0;
        }
        // Cumulative distance at the end of every step of every leg
        StatsTracker stats = progress;
        DirectionsRouteModel route = (DirectionsRouteModel) this.geometry.directionsRoute;
        ArrayList offsets = stats.stepOffsets;
        offsets.clear();
        // -1 means that no step or leg has been reached yet.
        stats.stepIndex = -1;
        stats.legIndex = -1;
        stats.lastStepIndex = -1;
        stats.lastLegIndex = -1;
        if (route != null) {
            List legs = route.legs;
            if (legs != null) {
                // The previous point carries over across step and leg boundaries, so the gap
                // between the end of one step and the start of the next is counted too.
                Double previousLat = null;
                Double previousLon = null;
                for (int legIndex = 0; legIndex < legs.size(); legIndex++) {
                    RouteLegModel leg = (RouteLegModel) legs.get(legIndex);
                    if (leg != null) {
                        List steps = leg.steps;
                        if (steps != null) {
                            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                                RouteStepModel step = (RouteStepModel) steps.get(stepIndex);
                                ArrayList lats = new ArrayList<>();
                                ArrayList lons = new ArrayList<>();
                                if (step != null) {
                                    PackageHelper.decodeInto(step.geometry, lats, lons);
                                }
                                int point = 0;
                                while (point < lats.size()) {
                                    Double lat = (Double) lats.get(point);
                                    double latValue = lat;
                                    Double lon = (Double) lons.get(point);
                                    double lonValue = lon;
                                    if (previousLat != null && previousLon != null) {
                                        distance += GeoMath.distance(previousLat, previousLon, latValue, lonValue);
                                    }
                                    point++;
                                    previousLat = lat;
                                    previousLon = lon;
                                }
                                // One entry per step holds the distance at the end of that step.
                                // For example, steps of 120 m and 80 m give 120 and 200. A null
                                // step or empty geometry adds an entry with an unchanged distance,
                                // so indices still line up.
                                offsets.add(new IndexedRatio(distance, legIndex, stepIndex));
                            }
                        }
                    }
                }
            }
        }
        currentRoute = null;
        // NaN marks that no filtered offset exists yet for the new route.
        filteredOffset = Double.NaN;
        matchLatched = false;
        eventBus = null;
        routeEventArmed = false;
        routeEventFired = false;
        RouteSession session = locationHelper;
        long currentGeneration = this.generation;
        String routeKey = (String) this.geometry.routeId;
        // The session cache is tied to this generation and route id, so entries from an earlier
        // route are dropped.
        session.generation = currentGeneration;
        session.routeKey = routeKey;
        ((HashMap) session.cache).clear();
    }

    /**
     * The loading flag is recorded even when the loading view is absent.
     */
    public final void setLoadingVisible(boolean isLoading) {
        int visible = 0;
        EventLog state = loadingState;
        int shown;
        if (isLoading) {
            shown = 1;
            state.loading = true;
        } else {
            state.loading = false;
            shown = 0;
        }
        View loadingScreen = loadingView;
        if (loadingScreen != null) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            loadingScreen.setVisibility(shown == 0 ? 8 : visible);
        }
        logState(isLoading ? "showLoading" : "hideLoading");
    }

    public final void hideOverlayView() {
        // 4 is View.INVISIBLE, so the view keeps its space in the layout. Nothing happens before
        // the navigation view exists.
        if (navigationView != null) {
            View mapboxLogo = findViewById(2131231070);
            if (mapboxLogo != null) {
                mapboxLogo.setVisibility(4);
            }
        }
    }

    public final void showVoiceStatus(String str) {
        // Nothing is shown once the activity is finishing or when the banner is absent.
        if (bannerView != null && !isFinishing()) {
            TextView textView = (TextView) findViewById(2131231089);
            if (textView != null) {
                String currentUiLanguage = language;
                // Status codes map to messages. "engine" and "init" share one message, and any
                // code not listed falls back to voiceMissing.
                textView.setText("saved".equals(str) ? RouteOptionsFormat.translate("voiceSavedMissing", currentUiLanguage)
                        : "mismatch".equals(str) ? RouteOptionsFormat.translate("voiceMismatch", currentUiLanguage)
                        : "unverified".equals(str) ? RouteOptionsFormat.translate("voiceUnverified", currentUiLanguage)
                        : !"engine".equals(str) && !"init".equals(str)
                        ? "voice".equals(str) ? RouteOptionsFormat.translate("voiceNotSet", currentUiLanguage) : RouteOptionsFormat.translate("voiceMissing", currentUiLanguage)
                        : RouteOptionsFormat.translate("voiceEngineMissing", currentUiLanguage));
            }
            bannerView.setVisibility(0);
        }
    }
}
