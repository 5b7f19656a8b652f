package ai.dalnorex.app;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.maps.MapView;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import unnamed.MatchResult;
import unnamed.TtsInitListener;
import unnamed.LocationCallbacks;
import unnamed.SmootherState;
import unnamed.EventBus;
import unnamed.GpsState;
import unnamed.SpeechSynthesizer;
import unnamed.ParameterErrors;
import unnamed.SignalTracker;
import unnamed.TtsSettingsObserver;
import unnamed.PackageHelper;
import unnamed.RouteSession;
import unnamed.StatsTracker;
import unnamed.GeoPoint;
import unnamed.DirectionsRouteModel;
import unnamed.RouteLeg;
import unnamed.HeadingFilter;
import unnamed.EventLog;
import unnamed.NavigationHost;
import unnamed.LaunchRequest;
import unnamed.FrameTimingState;
import unnamed.MapListener;
import unnamed.LaunchRegistry;
import unnamed.NamedThreadFactory;
import unnamed.NavigationSnapshot;
import unnamed.RestrictionLimit;
import unnamed.MapMatchTracker;
import unnamed.RouteCandidate;
import unnamed.LocationTracker;
import unnamed.LaunchQueue;
import unnamed.ThemeHelper;
import unnamed.RouteStepStore;
import unnamed.PositionTracker;
import unnamed.RouteStep;
import unnamed.BaseMapActivity;
import unnamed.TtsResolution;
import unnamed.StateAttributes;
import unnamed.RouteInstruction;
import unnamed.RouteGeometry;
import unnamed.StringFormat;
import unnamed.RouteData;
import unnamed.FixGate;
import unnamed.FilterState;
import unnamed.NavigationLog;
import unnamed.CameraModeHolder;
import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;
import java.io.File;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.Point;
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute;
import unnamed.HeadingUtil;
import unnamed.BackgroundTask;
import unnamed.NavigationLocationController;
import unnamed.ThemeUtils;
import unnamed.CameraZoomController;
import unnamed.ActivityTask;
import unnamed.LayoutProperty;
import unnamed.RouteOptionsFormat;
import unnamed.NavigationActionRunnable;
import unnamed.CameraUpdates;
import unnamed.StyleLoadedCallback;
import unnamed.GuardedSlot;
import unnamed.GlobalRouteHolder;
import unnamed.SegmentRecord;
import unnamed.RouteResumer;
import unnamed.RouteReadyCallback;
import unnamed.FixValidator;
import unnamed.StartOptions;
import unnamed.PaintProperty;
import android.os.SystemClock;
import java.util.Arrays;
import unnamed.BannerUpdate;
import unnamed.NavigationOptionsBuilder;
import unnamed.RouteFailureTask;
import unnamed.NavigationOptions;
import unnamed.NavigationNotifier;
import unnamed.TaggedHolder;
import unnamed.NavigationCallbackAdapter;
import unnamed.PlaybackListener;
import unnamed.VoiceAnnouncement;
import unnamed.ActivityListener;
import unnamed.RouteEventListener;
import unnamed.RouteOptions;
import unnamed.RouteStartTask;
import unnamed.GeoMath;
import unnamed.StepInfo;
import unnamed.RouteUpdate;
import unnamed.StepLookupResult;
import unnamed.CameraDefaults;
import unnamed.CameraMath;
import unnamed.NavigationCameraOptions;
import android.os.Build;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;
import unnamed.FixSample;
import unnamed.SmoothedPoint;
import unnamed.MatchState;
import unnamed.ProjectionResult;
import unnamed.FollowTransition;
import unnamed.DeliveryRecord;
import unnamed.GuidanceTraceFiles;
import unnamed.OffRouteState;
import unnamed.SpeedReading;
import unnamed.DispatchHandler;
import unnamed.ScoreComparator;
import unnamed.Candidate;
import android.text.TextUtils;
import java.net.HttpURLConnection;
import java.util.Locale;
import org.maplibre.navigation.android.navigation.ui.v5.instruction.maneuver.ManeuverView;
import unnamed.ActivityCallbacks;
import unnamed.ConnectionHandle;
import unnamed.EngineProbe;
import unnamed.MapProbe;
import unnamed.NavHelper;
import unnamed.NavValueSupplier;
import unnamed.ProbeResultSink;
import unnamed.Probes;
import unnamed.RoundedDrawable;
import unnamed.RouteLegRenderer;
import unnamed.SessionCredential;
import unnamed.SharedLocks;
import unnamed.TaggedRunnable;
import unnamed.TimedFuture;
import unnamed.ZoomStabilizer;
import android.view.Window;
import android.view.WindowManager;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import unnamed.DispatchRunnable;
import unnamed.PendingRequest;
import unnamed.QueuedTask;
import unnamed.RerouteResultHandler;
import unnamed.RerouteTask;
import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleRegistry;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import org.maplibre.android.MapLibre;
import org.maplibre.android.maps.renderer.MapRenderer;
import unnamed.ZoomState;
import unnamed.LifecycleState;
import unnamed.NavigationClickAction;
import unnamed.LayoutChangeListener;
import unnamed.NativeStringConsumer;
import unnamed.IndexedRatio;
import unnamed.ViewModelHost;
import unnamed.ObjectsUtil;
import unnamed.FailureCallback;
import unnamed.ProcessExitReader;
import unnamed.RecoveryCallback;
import unnamed.ViewStateCompat;
import unnamed.ViewListenerCompat;
import unnamed.InsetsPaddingListener;
import unnamed.RouteLayerState;
import unnamed.ViewCompatStore;
import unnamed.BackPressCallback;
import android.os.WorkSource;
import com.google.android.gms.location.LocationRequest;
import unnamed.PlayServicesVersion;
import unnamed.MainThreadExecutor;
import unnamed.FusedLocationClient;
import unnamed.TaskResult;
import unnamed.NoApiOptions;
import unnamed.TaskExecutorHolder;
import unnamed.TrackerCallback;
import unnamed.FusedFailureListener;
import unnamed.NavLocationCallback;
import unnamed.FailureListenerEntry;
import unnamed.LocationApiInfo;
import unnamed.ForegroundServices;
import unnamed.ApiSettings;
import unnamed.PlayServicesAvailability;
import unnamed.IntersectionEntry;
import unnamed.ManeuverInfo;
import unnamed.PathPoint;
import unnamed.TurnInfo;
import android.os.PowerManager;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import unnamed.CameraMove;
import unnamed.LaunchCallback;
import unnamed.LaunchRunnable;
import unnamed.LegStep;
import unnamed.LocationRelay;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public static final int DEFAULT_LIMIT;
    /**
     * Platform location service, fetched in onCreate. It supplies last-known fixes in
     * getBestLastLocation and serves as the GPS fallback when startLocationTracking cannot use
     * fused location.
     */
    public LocationManager locationManager;
    /**
     * Wall-clock time in ms of the last accepted fix: the fix time, or the receive time when the
     * fix carries none. It is null until a fix is accepted and is cleared on each new launch; the
     * ordering check and the jump gate read it together with lastElapsedNanos.
     */
    public Long lastFixAt;
    /**
     * Monotonic elapsed-realtime nanos of the last accepted fix. A fix that reports no elapsed
     * time leaves the earlier value in place, so the jump gate then falls back to wall time.
     */
    public Long lastElapsedNanos;
    /**
     * Wall time of the last reroute request, also stamped at arrival. processLocation measures the
     * reroute back-off from it; it is null after a new launch, so the first confirmed off-route
     * state may reroute at once.
     */
    public Long lastRerouteAt;
    /**
     * Throttles the speed label to one refresh per 900 ms of wall time; it is null after a launch,
     * so the first accepted fix always paints a speed.
     */
    public Long lastSpeedShownAt;
    /**
     * Set once the camera has been switched to tracking mode 0 on a reliable heading. While it is
     * set, pushCameraPosition leaves the camera alone. It is cleared at runtime start and on each
     * launch.
     */
    public boolean headingUpActive;
    /**
     * True while the latest fix was rejected for missing, non-finite or over-100 m accuracy; the
     * next accepted fix clears it.
     */
    public boolean weakFix;
    public boolean viewInitialized;
    /**
     * Origin of the launch request, filled by parseRequestOrigin. Both origin fields are null when
     * the handoff has no usable origin. The camera builders receive them as a fallback position.
     */
    public Double originLatitude;
    public Double originLongitude;
    /**
     * Position of the last accepted fix; the jump gate measures the next fix's distance from it.
     */
    public Double lastFixLat;
    public Double lastFixLon;
    /**
     * Route model that activeSteps was built from. buildInstructions compares it by identity with
     * routeData.route to decide whether the cached list is still valid.
     */
    public DirectionsRouteModel route;
    /**
     * Last accepted Location. getBestLastLocation prefers it while FixValidator still accepts it.
     * It is saved into the snapshot and restored after a configuration change.
     */
    public Location lastLocation;
    /**
     * Most recent map-match result; quality-change log lines read its reject reason.
     */
    public MatchResult lastMatch;
    /**
     * Cached instruction records for the leg at activeIndex, built by buildInstructions.
     */
    public ArrayList activeSteps;
    public boolean cameraMoving;
    /**
     * Voice output shared by guidance, conflict announcements and the arrival call. startRuntime
     * either builds a new one or reattaches a restored one. It survives a configuration change
     * through the snapshot.
     */
    public SpeechSynthesizer speechSynthesizer;
    /**
     * Checked first by requestReroute, under PackageHelper.lock; accepting a launch clears it.
     */
    public volatile boolean shuttingDown;
    /**
     * When it holds an arrival step, handleArrival takes that step's id for the arrival
     * announcement; resetRouteProgress clears it.
     */
    public EventBus eventBus;
    public NavigationView navigationView;
    /**
     * Set once the arrival call has been queued, or found already recorded for this route, so it
     * is spoken at most once. resetRouteProgress clears it.
     */
    public boolean arrivalRecorded;
    public View loadingView;
    public boolean routeEventFired;
    public View overlayView;
    /**
     * Requested keep-screen-on state. updateKeepScreenOn applies it to the window only while the
     * activity is not finishing.
     */
    public boolean keepScreenOn;
    /**
     * Per-activity fix number, written into each trace record. It advances for every fix that
     * passes the arrival and suspend check at the top of processLocation.
     */
    public int fixCounter;
    public TextView speedText;
    public View bannerView;
    /**
     * Last GPS quality state logged by logQualityChange. A null value makes the next state count
     * as a change.
     */
    public GpsState qualityState;
    /**
     * Instruction currently painted in the banner. Its id, step and distance are copied into each
     * fix trace as the painted instruction.
     */
    public RouteInstruction currentInstruction;
    /**
     * When set, the next quality change that is not a lost-signal state sets the controller's
     * component mode to 8 and clears the flag.
     */
    public boolean pendingModeReset;
    /**
     * Identity, as generation:fingerprint:conflict id, of the last conflict whose announcement the
     * synthesizer accepted.
     */
    public String lastConflictKey;
    public boolean hasLocationPermission;
    /**
     * Whether actionRunnable is posted on the navigation view. Every path that removes the
     * callback also clears it.
     */
    public boolean delayedStartPosted;
    /**
     * True only while pushCameraPosition is moving the camera; a finally block resets it even when
     * the move throws.
     */
    public boolean cameraUpdating;
    /**
     * Reroute failures since the launch. It picks the reroute back-off step and chooses the retry
     * label in the status text.
     */
    public int retryCount;
    /**
     * Feedback key of the last failed reroute, turned into the off-route detail text by
     * updateStatusText.
     */
    public String lastFeedback;
    /**
     * True once startRuntime has handed a route to the navigation view; arrival clears it.
     */
    public boolean runtimeStarted;
    /**
     * Set when the navigation view reports ready; only logging reads it.
     */
    public boolean navigationReady;
    public MapView mapView;
    /**
     * Cleared in onPause. startRuntime copies it into the built options' routeOptionEnabled.
     */
    public boolean isActive;
    public boolean isInForeground;
    /**
     * View-model holder that outlives a configuration change; onDestroy fills it and onCreate
     * restores from it.
     */
    public NavigationSnapshot snapshot;
    /**
     * Launch claimed by handleLaunchIntent. Its handoff JSON carries the route request and origin.
     */
    public LaunchRequest currentLaunch;
    /**
     * Set when a restored session already has a route. It makes startRuntime keep the existing
     * voice and signal tracker, and startRuntime clears it at the end.
     */
    public boolean reattachPending;
    /**
     * True from accepting a launch until failClosed or showStartRejected clears it. It is retained
     * across a configuration change.
     */
    public boolean startPending;
    /**
     * Set first in onDestroy, so navigation callbacks that arrive during teardown are ignored.
     */
    public boolean destroying;
    /**
     * Generation of the launch this screen serves. It is copied into the arrival gate, route
     * session, off-route tracker and reroute tasks, and each compares it to drop stale work.
     */
    public long generation;
    /**
     * Elapsed-realtime ms when the launch was accepted; route timing log lines measure from it.
     */
    public long launchStartedAt;
    /**
     * Single-slot queue that runs the launch fetch and reroute requests. Its running flag, read
     * under its lock, blocks new reroutes while a request is in flight.
     */
    public final LaunchQueue launchQueue = new LaunchQueue();
    /**
     * Navigation phase 1, 2 or 3, read and changed only under its lock. Phase 3 is set when the
     * runtime starts and phase 1 when a replacement fails.
     */
    public final StateAttributes navigationGate = new StateAttributes((byte) 3);
    /**
     * Its active flag mirrors the loading screen and is set only by setLoadingVisible.
     */
    public final EventLog loadingState = new EventLog();
    /**
     * Arrival gate: generation, cancelled, arrived and completed live behind one lock, so an
     * arrival is accepted and completed once per generation.
     */
    public FixGate arrivalState = new FixGate();
    /**
     * Holds the route polyline, its cumulative distances, the matcher state and progressM, the
     * distance along the route, which only moves forward.
     */
    public FilterState progressTracker = new FilterState();
    /**
     * Cumulative distance at the end of each step across all legs, plus the leg and step last
     * reported to the navigation runtime.
     */
    public StatsTracker progress = new StatsTracker();
    /**
     * Off-route state machine. Phase 1 means following the route, 3 and 4 confirmed off-route, and
     * requestReroute moves phase 3 to 4.
     */
    public MapMatchTracker mapMatchTracker = new MapMatchTracker();
    public final RouteStepStore routeStepStore = new RouteStepStore();
    /**
     * Owns the location subscription. Its startGuard admits one tracking session at a time, and
     * its generation is bumped on every start and stop and handed to the fused callbacks.
     */
    public final LocationTracker locationTracker = new LocationTracker();
    /**
     * Exponential position smoother. A lastElapsedNanos of -1 means no sample has been taken yet.
     */
    public SmootherState smootherState;
    /**
     * Rate-limited heading. The heading stays null until the first reliable bearing.
     */
    public final HeadingFilter headingFilter;
    /**
     * Leg index that activeSteps was built for; -1 until the first build.
     */
    public int activeIndex;
    /**
     * Per-route cache of event types already announced, keyed by resolved step id, plus the
     * generation and route key it belongs to.
     */
    public RouteSession routeSession;
    /**
     * Inputs and resulting GpsState used for the lost-signal and off-route status.
     */
    public SignalTracker signalTracker;
    /**
     * Mode 1 allows this class to move the camera itself, both for heading-up and in
     * pushCameraPosition.
     */
    public CameraModeHolder cameraMode;
    /**
     * Id of the latest reroute. handleRerouteFailure ignores results whose id no longer matches,
     * and each launch increments it.
     */
    public final AtomicInteger requestCounter;
    /**
     * Normalized UI language used for every translated label and toast; "en" until onCreate reads
     * the intent.
     */
    public String language;
    /**
     * Observer registered in onCreate on the system default TTS setting and unregistered in
     * onDestroy.
     */
    public final TtsSettingsObserver ttsSettingsObserver;
    /**
     * Action of kind 8, posted 1 s after the first runtime start and removed on arrival, exit and
     * destroy.
     */
    public final NavigationActionRunnable actionRunnable;
    /**
     * Verified route and its request context: fingerprint, request id, language, session token,
     * directions URL, request body, waypoints, polyline and local conflicts.
     */
    public RouteData routeData;
    /**
     * Frame-render listener added to the map view in onCreate and removed in onDestroy.
     */
    public final MapListener mapListener;
    /**
     * Random id per activity, replaced by the retained id when a session is restored; it tags
     * every log and trace line.
     */
    public String sessionId;
    /**
     * Logged by finish(). The default covers finishes that do not go through exitWithReason.
     */
    public String finishReason;
    public PositionTracker positionTracker;
    /**
     * Progress in metres copied from progressTracker after each matched fix. It is NaN until then
     * and after a progress reset, and it is the preferred progress value when choosing the next
     * instruction.
     */
    public double progressAlongM;
    /**
     * Random per instance and not restored, so trace lines tell apart activities that share one
     * restored session id.
     */
    public final String activityId;
    /**
     * Records the publish time of each fix that a probe reports as valid.
     */
    public final FrameTimingState frameTiming;
    /**
     * One background thread, so trace writes and the startup cleanup run in the order they were
     * submitted. writeTrace drops new lines once it is shut down.
     */
    public final ExecutorService executor;
    /**
     * Conflict identities that have already triggered a reroute, capped at 16 entries. The set is
     * cleared on launch and retained across a configuration change.
     */
    public final HashSet pendingKeys;
    /** The server refused the session during a reroute. */
    public boolean authExpired;
    /** The road sequence of the guided route, to tell a reroute's new corridor from the same one. */
    public String activeCorridor;
    /** The verified answer of the route that is starting. */
    public String pendingMessage;

    static {
        DEFAULT_LIMIT = 0;
    }

    /**
     * Sets the defaults the first fixes depend on: the smoother and signal times start at -1,
     * meaning never; the signal state is HOLDING with offRouteCount 1; the camera mode is 1; the
     * language is "en"; and progress is NaN.
     */
    public NativeNavigationActivity() {
        // -1 makes the first fix reset the smoother with a gap of 0.
        SmootherState smoother = new SmootherState();
        smoother.lastElapsedNanos = -1L;
        smootherState = smoother;
        headingFilter = new HeadingFilter((byte) 2);
        activeIndex = -1;
        routeSession = new RouteSession();
        new RouteGeometry();
        SignalTracker tracker = new SignalTracker();
        // A lastOnRouteTime of -1 is logged as sinceCommitMs=-1 until a fix commits.
        tracker.lastFixTime = -1L;
        tracker.lastMatchTime = -1L;
        tracker.lastOnRouteTime = -1L;
        tracker.offRouteCount = 1;
        tracker.state = GpsState.HOLDING;
        signalTracker = tracker;
        CameraModeHolder modeHolder = new CameraModeHolder();
        modeHolder.mode = 1;
        cameraMode = modeHolder;
        requestCounter = new AtomicInteger(0);
        language = "en";
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        // The observer is built with a main-looper handler, so its callbacks reach the activity on
        // the UI thread.
        ttsSettingsObserver = new TtsSettingsObserver(this, handler);
        actionRunnable = new NavigationActionRunnable(this, (byte) 8);
        routeData = new RouteData((byte) 0);
        mapListener = new MapListener(this);
        // Replaced by the retained id when onCreate restores a session.
        sessionId = UUID.randomUUID().toString();
        finishReason = "external_activity_finish";
        positionTracker = new PositionTracker();
        progressAlongM = Double.NaN;
        activityId = UUID.randomUUID().toString();
        FrameTimingState timing = new FrameTimingState();
        timing.sessionId = "";
        timing.activityId = "";
        frameTiming = timing;
        // A single-thread executor runs tasks in submission order, so the cleanup queued in
        // onCreate runs before any trace line.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 0));
        pendingKeys = new HashSet<>();
    }

    /**
     * Returns origin, then each via point in array order, then destination; for example two via
     * points give four entries. A missing origin or destination key, or a via entry that is not an
     * object, throws JSONException. Incomplete coordinates are logged by parsePoint and stored as
     * null.
     */
    public static ArrayList parseWaypoints(JSONObject object) throws JSONException {
        ArrayList points = new ArrayList<>();
        points.add(parsePoint("origin", object.getJSONObject("origin")));
        JSONArray array = object.optJSONArray("via");
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject jsonObject = array.getJSONObject(index);
                points.add(parsePoint("via[" + index + "]", jsonObject));
            }
        }
        points.add(parsePoint("destination", object.getJSONObject("destination")));
        return points;
    }

    /**
     * Shortens ids and fingerprints for log lines: "abcdef123456" becomes "abcdef12", strings of 8
     * chars or fewer come back whole, and null or empty gives "-".
     */
    public static String shortId(String value) {
        if (value != null && !value.isEmpty()) {
            if (value.length() <= 8) {
                return value;
            }
            return value.substring(0, 8);
        }
        return "-";
    }

    /**
     * Returns {latitudes, longitudes} for the whole route, decoded step by step from each step's
     * encoded geometry.
     */
    public static double[][] routeCoordinates(DirectionsRouteModel route) {
        ArrayList latitudes = new ArrayList<>();
        ArrayList longitudes = new ArrayList<>();
        List legs = route.legs;
        if (legs != null) {
            for (RouteLeg leg : (List<RouteLeg>) legs) {
                if (leg != null) {
                    List steps = leg.steps;
                    if (steps != null) {
                        for (RouteStep step : (List<RouteStep>) steps) {
                            if (step != null) {
                                // decodeGeometry is expected to append to both lists together,
                                // because the copy below indexes longitudes by latitudes'
                                // size. Points from consecutive steps are concatenated in route
                                // order. Null legs and steps are skipped, so an empty route yields
                                // two empty arrays.
                                PackageHelper.decodeGeometry(step.geometry, latitudes, longitudes);
                            }
                        }
                    }
                }
            }
        }
        // Both arrays are sized from their own lists, but the copy loop is bounded by the latitude
        // count.
        double[] latitudeArray = new double[latitudes.size()];
        double[] longitudeArray = new double[longitudes.size()];
        for (int index = 0; index < latitudes.size(); index++) {
            latitudeArray[index] = (Double) latitudes.get(index);
            longitudeArray[index] = (Double) longitudes.get(index);
        }
        return new double[][]{latitudeArray, longitudeArray};
    }

    /**
     * Opens an HTTPS POST with a 15 s connect and 30 s read timeout, bearer authorization and a
     * JSON body, writes the body and returns the open connection. The caller reads the response
     * and must disconnect. The cast needs an https URL; fetchVerifiedRoute checks the scheme
     * first.
     */
    public static HttpsURLConnection openPostConnection(URL url, String accessToken, JSONObject body) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Cache-Control", "no-store");
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        // The length is taken in UTF-8 bytes, not chars, so setFixedLengthStreamingMode matches
        // what is written; a body with non-ASCII text is longer in bytes than in chars.
        byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
        connection.setFixedLengthStreamingMode(payload.length);
        // A failed write releases the connection before the error goes on.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(payload);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        return connection;
    }

    /**
     * GeoPoint takes longitude first. A null object or a missing coordinate is logged and returns
     * null instead of throwing.
     */
    public static GeoPoint parsePoint(String name, JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("longitude") && object.has("latitude")) {
                return new GeoPoint(object.getDouble("longitude"), object.getDouble("latitude"));
            }
            NavigationLog.error(StringFormat.concat("incomplete ", name, " coordinates"));
            return null;
        }
        NavigationLog.error("missing ".concat(name));
        return null;
    }

    /**
     * Reads UTF-8 text in 8192-char chunks. A null stream, as getErrorStream returns when there is
     * no error body, gives an empty string.
     */
    public static String readStreamToString(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[8192];
            while (true) {
                int read = reader.read(buffer);
                if (read < 0) {
                    break;
                }
                // The limit is checked before appending, so a body of exactly 2,097,152 chars is
                // accepted and one more char throws; fetchVerifiedRoute turns that into a failure
                // task.
                if (builder.length() + read > 2097152) {
                    throw new IllegalStateException("Directions response too large");
                }
                builder.append(buffer, 0, read);
            }
        }
        return builder.toString();
    }

    /**
     * Each entry needs an id and a confirmed flag, or the whole verification fails. isNull is also
     * true for a missing key, so absent warning bounds, limit and vehicle become NaN, and a
     * missing point gives NaN latitude and longitude.
     */
    public static ArrayList parseLocalConflicts(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray("localConflicts");
        ArrayList conflicts = new ArrayList<>();
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject jsonObject = array.getJSONObject(index);
                RestrictionLimit conflict;
                conflict = new RestrictionLimit(jsonObject.getString("id"), jsonObject.getBoolean("confirmed"),
                        jsonObject.isNull("warningFromM") ? Double.NaN : jsonObject.getDouble("warningFromM"),
                        jsonObject.isNull("warningUntilM") ? Double.NaN : jsonObject.getDouble("warningUntilM"),
                        jsonObject.optString("kind"),
                        jsonObject.isNull("limit") ? Double.NaN : jsonObject.getDouble("limit"),
                        jsonObject.isNull("vehicle") ? Double.NaN : jsonObject.getDouble("vehicle"),
                        jsonObject.optJSONObject("point") == null ? Double.NaN
                        : jsonObject.getJSONObject("point").getDouble("lat"),
                        jsonObject.optJSONObject("point") == null ? Double.NaN
                        : jsonObject.getJSONObject("point").getDouble("lng"));
                conflicts.add(conflict);
            }
        }
        return conflicts;
    }

    /**
     * Log only. At most one warning is written however many entries carry EMPTY_GEOMETRY, and
     * entries that are not objects are skipped.
     */
    public static void checkConversionWarnings(JSONObject object) {
        JSONArray array = object.optJSONArray("conversionWarnings");
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject warning = array.optJSONObject(index);
                if (warning != null && "EMPTY_GEOMETRY".equals(warning.optString("code"))) {
                    NavigationLog.warn("Directions conversion produced EMPTY_GEOMETRY");
                    return;
                }
            }
        }
    }

    /**
     * Log-only check of the first leg's first step. Null or whitespace-only geometry counts as
     * empty, and a missing leg or step is logged under its own message.
     */
    public static void checkFirstStepGeometry(DirectionsRouteModel route) {
        List legs = route.legs;
        if (legs != null && !legs.isEmpty()) {
            int index = 0;
            List steps = ((RouteLeg) legs.get(0)).steps;
            if (steps != null && !steps.isEmpty()) {
                String geometry = ((RouteStep) steps.get(0)).geometry;
                if (geometry != null) {
                    int length = geometry.length();
                    int codePointAt;
                    for (; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = geometry.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            return;
                        }
                    }
                }
                NavigationLog.warn("Directions first step geometry is empty");
                return;
            }
            NavigationLog.warn("Directions route has no first step");
            return;
        }
        NavigationLog.warn("Directions route has no first leg");
    }

    public static String baseUrlOf(URL url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url.getProtocol());
        builder.append("://");
        builder.append(url.getHost());
        if (url.getPort() != -1) {
            builder.append(':');
            builder.append(url.getPort());
        }
        return builder.toString();
    }

    // Picks the TTS engine and voice and rebinds the synthesizer when they changed.
    public final void resolveTtsEngine(String reason) {
        // Does nothing before startRuntime has created a synthesizer or once the activity is
        // finishing.
        if (speechSynthesizer != null && !isFinishing()) {
            ArrayList engines = ThemeHelper.listTtsEngines(this);
            String systemEngine = ThemeHelper.defaultTtsEngine(this);
            // systemEngine is the settings default or, when there is none, the first listed engine
            // flagged as a system engine; it is null when neither exists. It is only used for
            // logging.
            findSystemEngine: {
                if (systemEngine == null) {
                    int size = engines.size();
                    int index = 0;
                    RouteCandidate candidate;
                    do {
                        if (index >= size) {
                            systemEngine = null;
                            break findSystemEngine;
                        }
                        Object engine = engines.get(index);
                        index++;
                        candidate = (RouteCandidate) engine;
                    } while (!candidate.system);
                    systemEngine = candidate.packageName;
                }
            }
            // The same default is read again under its own name for the log line.
            String settingsEngine = ThemeHelper.defaultTtsEngine(this);
            SharedPreferences sharedPreferences = getSharedPreferences("native_tts", 0);
            String fallbackVoice = "";
            String explicitEngine = sharedPreferences.getString("explicit_engine", "");
            // A stored preference that is empty or only whitespace is treated as absent (null);
            // the voice below follows the same rule.
            engineCheck: {
                if (explicitEngine != null) {
                    int length = explicitEngine.length();
                    int codePointAt;
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = explicitEngine.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            break engineCheck;
                        }
                    }
                }
                explicitEngine = null;
            }
            String explicitVoice = sharedPreferences.getString("explicit_voice", "");
            voiceCheck: {
                if (explicitVoice != null) {
                    int length = explicitVoice.length();
                    int codePointAt;
                    for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                        codePointAt = explicitVoice.codePointAt(index);
                        if (!Character.isWhitespace(codePointAt)) {
                            break voiceCheck;
                        }
                    }
                }
                explicitVoice = null;
            }
            TtsResolution resolution;
            // Only one engine package is ever chosen, and only if it is installed. Its stored
            // voice is used, with source "app", only when the stored engine is that package and
            // the voice is non-blank. Otherwise the voice is null with the other source. A null
            // resolution means no usable engine.
            resolve: {
                if (!ThemeHelper.installedTtsEngines(this).contains("com.google.android.tts")) {
                    resolution = null;
                } else {
                    if ("com.google.android.tts".equals(explicitEngine) && explicitVoice != null) {
                        int length = explicitVoice.length();
                        int codePointAt;
                        for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                            codePointAt = explicitVoice.codePointAt(index);
                            if (!Character.isWhitespace(codePointAt)) {
                                resolution = new TtsResolution("app", explicitVoice);
                                break resolve;
                            }
                        }
                    }
                    resolution = new TtsResolution("google", null);
                }
            }
            // One log line records every input and the decision, with "-" for each absent value.
            StringBuilder builder = StringFormat.builderOf("ttsResolve reason=", reason, " settings=")
                    .append(settingsEngine == null ? "-" : settingsEngine)
                    .append(" systemEngine=").append(systemEngine == null ? "-" : systemEngine).append(" explicitEngine=")
                    .append(explicitEngine == null ? "-" : explicitEngine).append(" explicitVoice=")
                    .append(explicitVoice == null ? "-" : explicitVoice).append(" decision=");
            String decision;
            if (resolution == null) {
                decision = "none";
            } else {
                StringBuilder decisionBuilder = new StringBuilder("com.google.android.tts/").append(resolution.source).append("/");
                String voiceName = resolution.voiceName;
                decision = decisionBuilder.append(voiceName == null ? "-" : voiceName).toString();
            }
            logState(builder.append(decision).toString());
            SpeechSynthesizer current = speechSynthesizer;
            if (resolution == null) {
                // An empty engineLabel counts as no engine, and an empty initError counts as
                // "language". The early return fires only when the synthesizer already has no
                // engine and already reported "engine", so the teardown and error are not
                // repeated.
                if ((current.engineLabel.isEmpty() ? null : current.engineLabel) == null) {
                    SpeechSynthesizer synthesizer = speechSynthesizer;
                    if ("engine".equals(synthesizer.initError.isEmpty() ? "language" : synthesizer.initError)) {
                        return;
                    }
                }
                SpeechSynthesizer synthesizer = speechSynthesizer;
                if (!synthesizer.released) {
                    // Bumping ttsGeneration gives any engine bound earlier an older generation
                    // number than the synthesizer now holds.
                    synthesizer.ttsGeneration++;
                    synthesizer.ready = false;
                    synthesizer.engineLabel = "";
                    synthesizer.voiceLabel = "";
                    synthesizer.engineName = "";
                    synthesizer.voiceName = "";
                    // The engine is detached from the field before it is stopped and shut down. An
                    // exception from either call is swallowed so the state below is still reset.
                    TextToSpeech tts = synthesizer.tts;
                    synthesizer.tts = null;
                    if (tts != null) {
                        try {
                            tts.stop();
                            tts.shutdown();
                        } catch (RuntimeException e) {
                            // the old engine is released anyway
                        }
                    }
                    // Reports the missing engine through the synthesizer. The activity can show it
                    // in the voice banner through showVoiceStatus.
                    synthesizer.onInitError("engine");
                    return;
                }
            } else {
                boolean sameEngine = "com.google.android.tts".equals(current.engineLabel.isEmpty() ? null : current.engineLabel);
                String voiceName = resolution.voiceName;
                SpeechSynthesizer synthesizer = speechSynthesizer;
                boolean sameVoice = Objects.equals(voiceName, synthesizer.voiceLabel.isEmpty() ? null : synthesizer.voiceLabel);
                // Rebinds when the engine or the voice differs from the resolution, or when an
                // init finished without becoming ready. For example, the same engine and voice
                // with ready false and initDone true still rebinds.
                if (!sameEngine || !sameVoice || !speechSynthesizer.ready && speechSynthesizer.initDone) {
                    View view = bannerView;
                    if (view != null) {
                        // The voice banner is hidden (8 is GONE) while the new engine binds.
                        view.setVisibility(8);
                    }
                    SpeechSynthesizer target = speechSynthesizer;
                    String requestedVoice = resolution.voiceName;
                    String source = resolution.source;
                    if (!target.released) {
                        // This generation is handed to TtsInitListener, so the listener carries
                        // the number of this bind.
                        int generation = ++target.ttsGeneration;
                        target.ready = false;
                        target.initDone = false;
                        target.initError = "";
                        target.engineName = "";
                        target.voiceName = "";
                        target.engineLabel = "com.google.android.tts";
                        // fallbackVoice is always the empty string, so with no requested voice the
                        // voiceLabel stays empty and logs as "-".
                        target.voiceLabel = requestedVoice != null ? requestedVoice : fallbackVoice;
                        TextToSpeech tts = target.tts;
                        target.tts = null;
                        if (tts != null) {
                            try {
                                tts.stop();
                                tts.shutdown();
                            } catch (RuntimeException e) {
                                // the old engine is released anyway
                            }
                        }
                        Consumer logSink = target.logConsumer;
                        StringBuilder bindLog = new StringBuilder("ttsBind requested=");
                        bindLog.append(target.engineLabel.isEmpty() ? "-" : target.engineLabel);
                        bindLog.append(" voice=");
                        StringFormat.appendAll(bindLog, target.voiceLabel.isEmpty() ? "-" : target.voiceLabel, " source=", source, " settings=");
                        // A blank system engine is written as "-" in the bind log.
                        settingsLabel: {
                            if (systemEngine != null) {
                                int length = systemEngine.length();
                                int codePointAt;
                                for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                                    codePointAt = systemEngine.codePointAt(index);
                                    if (!Character.isWhitespace(codePointAt)) {
                                        break settingsLabel;
                                    }
                                }
                            }
                            systemEngine = "-";
                        }
                        logSink.accept(bindLog.append(systemEngine).toString());
                        // A TextToSpeech is created only when an engine label is set and the
                        // synthesizer language is non-blank; otherwise the synthesizer reports
                        // init error "engine".
                        if (!target.engineLabel.isEmpty()) {
                            String languageTag = target.language;
                            if (languageTag != null) {
                                int length = languageTag.length();
                                int codePointAt;
                                for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                                    codePointAt = languageTag.codePointAt(index);
                                    if (!Character.isWhitespace(codePointAt)) {
                                        // The one-element holder lets the init listener reach the
                                        // instance built in the same expression, since the
                                        // variable cannot be referenced from inside its own
                                        // initializer.
                                        TextToSpeech[] holder = new TextToSpeech[1];
                                        target.tts = holder[0] = new TextToSpeech(target.appContext, new TtsInitListener(target, holder, generation), target.engineLabel);
                                        return;
                                    }
                                }
                            }
                        }
                        target.onInitError("engine");
                    }
                }
            }
        }
    }

    /**
     * Starts the runtime at most once per route, from onNavigationReady, using routeData set by a
     * verified fetch or a restored snapshot. The route, fingerprint, request id, language and
     * waypoints must all be set; the session token may be null.
     */
    public final void tryStartRuntime() {
        if (!runtimeStarted) {
            logState("tryStartRuntime");
            RouteData routeData = this.routeData;
            if (routeData.route != null && routeData.fingerprint != null && routeData.requestId != null
                    && routeData.instructionLanguage != null && routeData.waypoints != null) {
                // A generation that LaunchRegistry no longer reports as current only logs, so a
                // superseded launch never starts.
                if (!LaunchRegistry.isCurrent(generation)) {
                    logState("tryStartRuntime staleGeneration");
                    return;
                }
                try {
                    RouteData current = this.routeData;
                    startRuntime(current.route, current.requestId, current.waypoints,
                            current.instructionLanguage, current.sessionToken);
                    return;
                } catch (RuntimeException e) {
                    Log.e("NativeNavigation", "Native navigation start failed", e);
                    failClosed("sdk_start_failed", RouteOptionsFormat.translate("startFailed", language));
                    return;
                }
            }
            logState("tryStartRuntime missingRoute");
            // With no complete route, the screen fails only when nothing is loading and no
            // replacement is in progress; while the fetch is still loading it waits for the next
            // call.
            if (!loadingState.active && !navigationGate.isReplacing()) {
                failClosed("route_verification_failed", RouteOptionsFormat.translate("routeUnverified", language));
                return;
            }
        }
    }

    // Nearest confirmed local conflict still ahead, if it starts within 1 km.
    public final RestrictionLimit activeConflict() {
        RouteData routeData = this.routeData;
        if (routeData == null) {
            return null;
        }
        // Progress is the committed distance along the route. A NaN progress skips nothing here
        // and passes the 1 km test below.
        List conflicts = routeData.localConflicts;
        double traveled = progressTracker.progressM;
        RestrictionLimit best = null;
        for (RestrictionLimit candidate : (List<RestrictionLimit>) conflicts) {
            double until = candidate.warningUntilM;
            double from = candidate.warningFromM;
            // Conflicts whose warning span ended behind the vehicle are skipped; a NaN end never
            // expires.
            if (Double.isFinite(until) && candidate.warningUntilM < traveled) {
                continue;
            }
            if (best != null) {
                double bestFrom = best.warningFromM;
                boolean bestConfirmed = best.confirmed;
                boolean confirmed = candidate.confirmed;
                // A confirmed conflict beats an unconfirmed one. Among equals, the earlier start
                // wins, and a candidate with no start (NaN) replaces the current best. For
                // example, confirmed conflicts starting at 500 m and 300 m give the one at 300 m.
                if ((!confirmed || bestConfirmed) && (confirmed != bestConfirmed || Double.isFinite(from) && (!Double.isFinite(bestFrom) || !(from < bestFrom)))) {
                    continue;
                }
            }
            best = candidate;
        }
        if (best != null) {
            double from = best.warningFromM;
            // Only a confirmed best is returned, and only if it starts at most 1000 m ahead; it
            // may already have started. An unknown start or progress also passes. For example, a
            // start of 1800 m with 900 m travelled gives 900 m, so it is returned; a start of 2000
            // m gives 1100 m, so null.
            if (best.confirmed && (!Double.isFinite(from) || !Double.isFinite(traveled) || from - traveled <= 1000.0)) {
                return best;
            }
        }
        return null;
    }

    /**
     * Near arrival means progress plus 25 m reaches the point where the arrival step starts and at
     * most 25 m remain. With no arrival record, the arrival distance stays NaN and the answer is
     * false.
     */
    public final boolean isNearArrival() {
        double rawProgress = progressTracker.progressM;
        int stepLastVertexIdx = -1;
        List<SegmentRecord> displaySteps = buildInstructions();
        for (int i = 0; i < displaySteps.size(); i++) {
            SegmentRecord step = displaySteps.get(i);
            // The loop keeps overwriting, so the last arrival record in the leg decides; step.id
            // is its step index.
            if (CameraUpdates.isArrival(step.ref)) {
                stepLastVertexIdx = step.id;
            }
        }
        double arrivalDistance = Double.NaN;
        if (stepLastVertexIdx >= 0) {
            if (stepLastVertexIdx == 0) {
                arrivalDistance = 0.0;
            } else {
                // The arrival step starts where the previous step ends. For example, with arrival
                // step 7 and step 6 ending at 4200 m, progress 4180 m and 20 m remaining give 4205
                // ≥ 4200 and 20 ≤ 25, which is true.
                arrivalDistance = progress.stepEndDistance(Math.max(0, progress.legIndex), stepLastVertexIdx - 1);
            }
        }
        double remainingMeters = progressTracker.remainingMeters();
        double threshold = 25.0;
        return Double.isFinite(rawProgress) && Double.isFinite(arrivalDistance) && Double.isFinite(remainingMeters)
                && rawProgress + threshold >= arrivalDistance && remainingMeters <= threshold;
    }

    /**
     * currentInstruction is always cleared; the three banner labels are emptied only while the
     * navigation view exists.
     */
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

    /**
     * Accepts an arrival at most once per launch generation, announces it, then tears down
     * guidance and runs the completion action. It bails out early when cancelled, already arrived,
     * replacing or not near the end, and repeats the decisive checks under the gate lock.
     */
    @SuppressWarnings("null")
    public final void handleArrival() {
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

        // The announcement is tried on every call until recorded, even when the gate below later
        // rejects the arrival.
        if (!arrivalRecorded) {
            String arrivalStepId = null;
            EventBus event = eventBus;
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
                    // computeStepInfo turns the step id into the key for routeSession's cache. An
                    // "arrival" entry under that key means this route already spoke the arrival.
                    String resolvedId = computeStepInfo(arrivalStepId, Double.NaN).text;
                    Set stepTypes = routeSession.cache.get(resolvedId);
                    if (stepTypes != null && stepTypes.contains("arrival")) {
                        arrivalRecorded = true;
                    } else {
                        SpeechSynthesizer voice = speechSynthesizer;
                        // It counts as recorded only if the synthesizer accepts the utterance, so
                        // a voice that is not ready is tried again on the next call.
                        if (voice != null && voice.queueUtterance(arrivalStepId, resolvedId)) {
                            arrivalRecorded = true;
                            routeSession.recordEvent(resolvedId, "arrival");
                        }
                    }
                }
            }
        }

        // Remaining distance is read once, so the decision and its log line agree.
        final double arrivalRemaining = progressTracker.remainingMeters();
        FixGate gate = arrivalState;
        long currentGeneration = generation;
        boolean replacing = navigationGate.isReplacing();
        // 1 accepts the arrival; 2..6 are the ignore reasons named in the log below.
        int decision;
        // The checks repeat under the lock because cancel or another arrival can change the gate
        // after the early returns. Only the first caller to reach ACCEPT sets arrived. For
        // example, 180 m remaining accepts; 300 m or NaN is IGNORE_PREMATURE.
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
                + " progressM=" + Math.round(progressTracker.progressM));

        if (decision != 1) return;

        FixGate completion = arrivalState;
        synchronized (completion.lock) {
            // completed makes the teardown below run at most once for an arrived gate.
            if (!completion.arrived || completion.completed) return;
            completion.completed = true;
        }
        logState("arrivalComplete");

        delayedStartPosted = false;
        // This removes the actionRunnable field. The local variable of the same name declared
        // below is a different runnable.
        if (navigationView != null) navigationView.removeCallbacks(actionRunnable);

        mapMatchTracker.reset(generation, "arrival");

        // Location stops before the route is cleared. lastRerouteAt is also stamped at arrival.
        stopLocationUpdates();
        lastRerouteAt = System.currentTimeMillis();
        // With the runtime marked stopped, later launches and start rejections see no running
        // route.
        runtimeStarted = false;

        NavigationLocationController controller;
        // The runtime's own route line, arrow and progress redraw are switched off. A
        // RuntimeException from the controller is ignored so the teardown continues.
        try {
            if ((controller = getNavigationController()) != null) {
                NavigationMapRoute route = controller.mapRoute;
                route.routeLine.setVisible(false);
                route.arrow.shown = false;
                route.progressRedraw.setEnabled(false);
            }
        } catch (RuntimeException ignored) {
        }

        MapLibreMap map = getMap();
        // Removes the remaining-route line that drawRemainingRoute added to the style.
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

        // This shadows the actionRunnable field. It is the completion action, and it runs
        // directly when there is no voice controller or view.
        NavigationActionRunnable actionRunnable = new NavigationActionRunnable(this, (byte) 5);
        if (speechSynthesizer != null && navigationView != null) {
            ActivityTask completionGuard = new ActivityTask(this, actionRunnable, (byte) 8);
            GuardedSlot authority = speechSynthesizer.callbackHolder;
            // Run now, or after the speech in progress has finished.
            synchronized (authority) {
                if (authority.active) {
                    authority.value = completionGuard;
                } else {
                    completionGuard.run();
                }
            }
            // A separate action of kind 6 is posted for 10 s later in this branch, whether the
            // completion guard ran now or waits for speech.
            navigationView.postDelayed(new NavigationActionRunnable(this, (byte) 6), 10000);
        } else {
            actionRunnable.run();
        }
    }

    /**
     * Draws the part of the route still ahead as a GeoJSON line. The source and layer are created
     * on first use and updated after that. Fewer than 2 coordinates remove the line, and a missing
     * map or a style not yet loaded leaves it as it is until the next call.
     */
    public final void drawRemainingRoute() {
        MapLibreMap map = getMap();
        double[][] coords = progressTracker.remainingCoordinates();
        if (map == null) return;
        if (coords != null && coords.length >= 2) {
            Style style = map.getStyle();
            if (style == null || !style.fullyLoaded) return;

            java.util.ArrayList<Point> points = new java.util.ArrayList<>();
            for (double[] coord : coords) {
                if (coord == null || coord.length < 2) continue;
                // Each coordinate pair is longitude then latitude; pairs that are null or shorter
                // than 2 are skipped.
                points.add(Point.fromLngLat(coord[0], coord[1]));
            }
            LineString lineString = LineString.fromLngLats(points);

            GeoJsonSource source = (GeoJsonSource) style.getSource("driverpilot-remaining-route");
            // Updating the existing source keeps the layer that was added when the source was
            // created.
            if (source != null) {
                source.setGeoJson(lineString);
            } else {
                source = new GeoJsonSource();
                source.initialize("driverpilot-remaining-route", null);
                source.setGeoJson(Feature.fromGeometry(lineString));
                style.addSource(source);

                LineLayer layer = new LineLayer("driverpilot-remaining-route-line", "driverpilot-remaining-route");
                layer.setProperties(
                        new PaintProperty("line-color", "#3B82F6"),
                        new PaintProperty("line-width", 8f),
                        new LayoutProperty("line-cap", "round"),
                        new LayoutProperty("line-join", "round")
                );
                style.addLayer(layer);
            }
        } else {
            RouteStepStore.clearRemainingRoute(map);
        }
    }

    /**
     * Appends one trace line through a BackgroundTask on the single executor. Once the executor is
     * shut down, the line is dropped.
     */
    public final void writeTrace(String phase) {
        ExecutorService pool = executor;
        if (pool.isShutdown()) return;

        File traceFile = new File(getFilesDir(), "nav-trace");
        pool.execute(new BackgroundTask(this, traceFile, phase, (byte) 5));
    }

    public final void initView() {
        // viewInitialized acts as a run-once flag here. It is set before initializing, so later and
        // reentrant calls do nothing.
        if (!viewInitialized) {
            View navView = navigationView;
            boolean ready = navView != null;
            if (ready) {
                viewInitialized = true;
                // buildCameraPosition reads routeData, so routeData must be set before the view
                // initializes.
                CameraPosition initialCam = buildCameraPosition();

                logState("initializeView");
                if (initialCam != null) {
                    NavigationView view = navigationView;
                    view.onNavigationReadyCallback = this;
                    view.initialMapCameraPosition = initialCam;
                    // If the map is not initialized and has no map object yet, the view joins the
                    // map-ready list. With a map present, the theme's style is set and loading
                    // continues in StyleLoadedCallback. An already initialized view signals ready
                    // directly.
                    if (!view.isMapInitialized) {
                        MapView mapView = view.mapView;
                        MapLibreMap map = mapView.maplibreMap;
                        if (map == null) {
                            mapView.readyCallbacks.mapReadyCallbacks.add(view);
                        } else {
                            String styleUrl = ThemeUtils.resolveAttribute(
                                    view.getContext(), R.attr.mapStyle).string.toString();
                            map.setStyle(styleUrl, new StyleLoadedCallback(view, map));
                        }
                    } else {
                        onNavigationReady(view.navigationViewState.isRunning);
                    }
                } else {
                    // Same start sequence without an initial camera, for when no position could be
                    // built.
                    NavigationView view = navigationView;
                    view.onNavigationReadyCallback = this;
                    if (!view.isMapInitialized) {
                        MapView mapView = view.mapView;
                        MapLibreMap map = mapView.maplibreMap;
                        if (map == null) {
                            mapView.readyCallbacks.mapReadyCallbacks.add(view);
                        } else {
                            String styleUrl = ThemeUtils.resolveAttribute(
                                    view.getContext(), R.attr.mapStyle).string.toString();
                            map.setStyle(styleUrl, new StyleLoadedCallback(view, map));
                        }
                    } else {
                        onNavigationReady(view.navigationViewState.isRunning);
                    }
                }

                // buildCameraPosition is called a second time; the loading screen hides only when
                // it returns a position.
                if (buildCameraPosition() != null && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Terminal failure path. A REPLACING gate returns to IDLE, loading hides, the shared session
     * is cleared, a long toast shows, and the screen exits. It does nothing while finishing, so
     * after the first failure's finish a later one changes nothing.
     */
    @SuppressWarnings("null")
    public final void failClosed(String reason, String message) {
        if (isFinishing()) return;
        startPending = false;
        logState("failClosed reason=".concat(reason));
        StateAttributes gate = navigationGate;
        synchronized (gate.lock) {
            // Only a REPLACING phase (2) is moved back to IDLE; RUNNING and IDLE stay as they are.
            if (gate.state == 2) {
                gate.state = 1;
                gate.counter = 0;
            }
        }
        setLoadingVisible(false);
        routeData.activeSession = null;
        // The shared session credential is cleared under its lock, so no later request reuses it.
        synchronized (GlobalRouteHolder.lock) {
            GlobalRouteHolder.current = null;
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        exitWithReason(reason);
    }

    /**
     * Order: the screen may sleep again, the delayed action is removed, location stops, and the
     * reason is stored before finish() logs it.
     */
    public final void exitWithReason(String reason) {
        keepScreenOn = false;
        updateKeepScreenOn();
        delayedStartPosted = false;
        if (navigationView != null) navigationView.removeCallbacks(actionRunnable);
        stopLocationUpdates();
        finishReason = reason;
        finish();
    }

    /**
     * Starts the given route. Returns 1 when nothing was started, 2 when the start is pending,
     * 4 when the running route could not be resumed; other codes come from startResult.
     */
    public final int startNavigation(RouteData newRoute, BooleanSupplier alive, int generation, RouteReadyCallback onReady) {
        // runtimeStarted is read before any resume or start, so the result codes reflect the state on
        // entry.
        boolean existingRouteRunning = runtimeStarted;
        // currentRoute is the activity's route before the start and is handed to tryStart as the
        // route being replaced.
        RouteData currentRoute = routeData;
        RouteResumer resumeExisting = new RouteResumer(this, generation);
        ActivityTask stampStartLocation =
                new ActivityTask(this, onReady, (byte) 9);
        // A null routeData returns 1 before alive is consulted.
        if (currentRoute == null) return 1;

        Object lock = PackageHelper.lock;
        // alive is checked under PackageHelper.lock, the same lock requestReroute takes while it
        // snapshots route inputs.
        synchronized (lock) {
            if (!alive.getAsBoolean()) return 1;
        }
        if (existingRouteRunning) {
            try {
                // A running route is resumed first; a RuntimeException there returns 4 before any
                // new start is tried.
                resumeExisting.resume();
            } catch (RuntimeException ignored) {
                return 4;
            }
        }
        try {
            // requestId, instructionLanguage and sessionToken fall back to the routeData field's values when the
            // route's own are null. waypoints has no fallback.
            startRuntime(
                    newRoute.route,
                    (newRoute.requestId != null ? newRoute.requestId : routeData.requestId),
                    newRoute.waypoints,
                    (newRoute.instructionLanguage != null ? newRoute.instructionLanguage : routeData.instructionLanguage),
                    (newRoute.sessionToken != null ? newRoute.sessionToken : routeData.sessionToken));
        } catch (RuntimeException ignored) {
            // When startRuntime throws, the result code comes from startResult for the resume
            // state captured on entry.
            return RouteOptionsFormat.startResult(resumeExisting, existingRouteRunning);
        }
        boolean started = false;
        boolean threw = false;
        synchronized (lock) {
            // tryStart runs only if alive still holds after the runtime was started. A throw sets
            // threw and logs sdkStartFailed.
            if (alive.getAsBoolean()) {
                try {
                    started = HeadingUtil.tryStart(currentRoute, newRoute, new StartOptions(), stampStartLocation);
                } catch (RuntimeException ignored) {
                    threw = true;
                    onStartFailed();
                }
            }
        }
        if (started) {
            return 2;
        }
        int fallback = RouteOptionsFormat.startResult(resumeExisting, existingRouteRunning);
        if (threw && fallback == 3) {
            fallback = 3;
        }
        return fallback;
    }

    /** The route start threw after the runtime was handed the route; the caller falls back. */
    public final void onStartFailed() {
        logState("sdkStartFailed");
    }

    /**
     * Clears the pending flag and hides loading. A toast in the UI language, defaulting to
     * English, appears only when the earlier route is still running; otherwise nothing is shown or
     * logged.
     */
    public final void showStartRejected() {
        startPending = false;
        setLoadingVisible(false);
        boolean existingRouteStillRunning = runtimeStarted;

        String msg = null;
        if (existingRouteStillRunning) {
            switch (RouteOptionsFormat.normalizeLanguage(language)) {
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

    /**
     * Returns lastLocation while FixValidator still accepts it; otherwise the newest last-known
     * fix from the GPS or network provider, which must pass the same check. A fix with no time
     * counts as taken now. Null without fine-location permission or without any usable fix.
     */
    public final Location getBestLastLocation() {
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
        if (RouteOptionsFormat.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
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
                    // Ties keep the GPS fix, since it is checked first and replaced only by a
                    // strictly newer time.
                    if (best == null || l.getTime() > best.getTime()) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        if (best == null) {
            return null;
        }
        final long checkedAt = System.currentTimeMillis();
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

    /**
     * Hands a verified route to the navigation view and resets per-run state. The order matters:
     * the voice is ready before the options that reference it are built, the runtime is marked
     * started before the first camera push and route drawing, and the gate becomes RUNNING only
     * after location tracking starts.
     */
    public final void startRuntime(
            DirectionsRouteModel routeModel,
            String requestId,
            List waypoints,
            String instructionLanguage,
            String sessionToken) {
        // Incomplete input only logs; runtimeStarted stays false and the gate is unchanged.
        if (navigationView == null || routeModel == null || requestId == null || instructionLanguage == null || waypoints == null) {
            NavigationLog.error("verified route is incomplete");
            return;
        }
        SpeechSynthesizer synthesizer;
        // With reattachPending set and a controller present, the existing SpeechSynthesizer is kept and
        // only its two callbacks are replaced. Otherwise the old controller is shut down before a
        // new one is built for the given language.
        if (reattachPending && speechSynthesizer != null) {
            synthesizer = speechSynthesizer;
            NavigationCallbackAdapter logCallback = new NavigationCallbackAdapter(this, (byte) 0);
            NavigationCallbackAdapter errorCallback = new NavigationCallbackAdapter(this, (byte) 2);
            synthesizer.logConsumer = logCallback;
            synthesizer.errorConsumer = errorCallback;
        } else {
            SpeechSynthesizer previous = speechSynthesizer;
            if (previous != null) {
                previous.release();
            }
            synthesizer = new SpeechSynthesizer(
                this,
                instructionLanguage,
                new NavigationCallbackAdapter(this, (byte) 0),
                new NavigationCallbackAdapter(this, (byte) 1)
            );
            speechSynthesizer = synthesizer;
        }
        // The playback listener is replaced in both branches, so it always points at this
        // activity.
        synthesizer.playbackListener = new PlaybackListener(this);
        // The engine is resolved right after the synthesizer is created or reattached, with reason
        // "start".
        resolveTtsEngine("start");
        // A blank session token is passed on as null
        String accessToken = null;
        if (sessionToken != null) {
            int length = sessionToken.length();
            int codePoint;
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = sessionToken.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    accessToken = sessionToken;
                    break;
                }
            }
        }
        RouteOptions routeOptions = new RouteOptions(requestId, waypoints, instructionLanguage, accessToken);
        // The route is copied field by field so the new model carries the RouteOptions and
        // language, and the caller's model is left as it was.
        DirectionsRouteModel requestRoute = new DirectionsRouteModel(
                routeModel.geometry,
                routeModel.legs,
                routeModel.distance,
                routeModel.duration,
                routeModel.weight,
                routeModel.durationTypical,
                routeModel.weightName,
                routeOptions,
                instructionLanguage);
        CameraDefaults defaults = CameraMath.defaults;
        NavigationCameraOptions cameraOptions = new NavigationCameraOptions(
                30.0, 40.0, 1.0, 25.0, 10.0, false, false, 40.0, 50.0, 50.0, 50.0, 20.0, defaults);
        NavigationOptionsBuilder builder = new NavigationOptionsBuilder();
        builder.simulateRoute = false;
        // Bit 1 of setMask is set after simulateRoute is assigned, and bit 2 after
        // isActive.
        byte mask = (byte) (builder.setMask | 1);
        builder.routeOptionEnabled = true;
        builder.setMask = (byte) (mask | 2);
        builder.route = requestRoute;
        builder.cameraOptions = cameraOptions;
        // Voice and banner milestones each get their own RouteStepStore.
        builder.milestones = Arrays.asList(new RouteUpdate[]{
                new VoiceAnnouncement(new RouteStepStore()), new BannerUpdate(new RouteStepStore())});
        builder.host = this;
        builder.listener = this;
        builder.notifier = new NavigationNotifier();
        builder.simulateRoute = false;
        byte optionMask = (byte) (builder.setMask | 1);
        // This later assignment wins, so the built options take isActive from the
        // activity field, not the true set above.
        builder.routeOptionEnabled = isActive;
        builder.setMask = (byte) (optionMask | 2);
        // speechSynthesizer is the same controller chosen in either branch above.
        builder.speechPlayer = speechSynthesizer;
        builder.instructionListener = new ActivityListener(this);
        builder.announcementListener = new ActivityListener(this);
        builder.routeListener = new RouteEventListener(this);
        NavigationOptions options = builder.build();
        NavigationView view = this.navigationView;
        // After startNavigation returns, the runtime is marked started, and route timing is logged
        // as ms since the launch was accepted.
        view.startNavigation(options);
        runtimeStarted = true;
        logState("routeTiming phase=start stage=runtime ms=" + (SystemClock.elapsedRealtime() - launchStartedAt));
        headingUpActive = false;
        // A reattach keeps the restored signal tracker. A fresh start resets it to HOLDING with
        // lastFixTime set to now, so signal timing starts at the route start.
        if (!reattachPending) {
                SignalTracker signal = signalTracker;
                signal.lastFixTime = System.currentTimeMillis();
                signal.lastMatchTime = -1L;
                signal.lastOnRouteTime = -1L;
                signal.weakSignal = false;
                signal.wasMatched = false;
                signal.offRouteCount = 1;
                signal.rerouting = false;
                signal.state = GpsState.HOLDING;
        }
        qualityState = null;
        pendingModeReset = false;
        // The runtime's own route line and arrow stay hidden; the remaining route drawn by this
        // class is shown instead.
        try {
            NavigationLocationController controller = getNavigationController();
            if (controller != null) {
                NavigationMapRoute mapRoute = controller.mapRoute;
                mapRoute.routeLine.setVisible(false);
                mapRoute.arrow.shown = false;
                mapRoute.progressRedraw.setEnabled(false);
            }
        } catch (RuntimeException ignored) {
        }
        // The camera is positioned and the remaining route drawn straight away, before any new fix
        // arrives.
        pushCurrentLocation();
        drawRemainingRoute();
        applyLanguage(this.language);
            NavigationView navView = this.navigationView;
            // Kind 1 runs on the view's next UI pass, after the start has finished.
            navView.post(new NavigationActionRunnable(this, (byte) 1));
        // startLocationTracking is a no-op while a session is already running, so calling it here
        // after a launch does not subscribe twice.
        startLocationTracking();
        // The flag keeps actionRunnable from being posted more than once. It runs 1000 ms after
        // the first successful post.
        if (!this.delayedStartPosted) {
            View postView = navigationView;
            if (postView != null) {
                this.delayedStartPosted = true;
                postView.postDelayed(actionRunnable, 1000L);
            }
        }
        // RUNNING is set only after everything above succeeded; an exception earlier leaves the
        // gate untouched.
        StateAttributes gate = navigationGate;
        synchronized (gate.lock) {
                gate.state = 3;
                gate.counter = 0;
        }
        setLoadingVisible(false);
        logState(reattachPending ? "runtimeReattached" : "runtimeStarted");
        // The flag is cleared after the log line so the line shows whether this was a reattach.
        reattachPending = false;
    }

    /**
     * Fetches and verifies the route for a launch. Success goes to the UI thread as a
     * RouteStartTask; any exception, including JSON, URL, HTTP and identity failures, goes there
     * as a RouteFailureTask. A stale request returns with neither.
     */
    public final void fetchVerifiedRoute(LaunchRequest launch, PendingRequest token) {
            String sessionToken;
            long begin = SystemClock.elapsedRealtime();
        HttpsURLConnection connection;
        connection = null;
        try {
                logState("startHttpBegin sessionGen=" + token.generation + " current=" + token.isCurrent());
                long launchGeneration = launch.generation;
                String directionsUrl = launch.directionsUrl;
                // A request that is already stale before any work returns silently, with no
                // failure task.
                if (!token.isCurrent() || !LaunchRegistry.isCurrent(launchGeneration)) {
                    logState("startHttpBegin stale");
                    return;
                }

                JSONObject handoff = new JSONObject(launch.handoffJson);
                // The handoff schema tag must match exactly; anything else fails the launch.
                if (!"native-navigation-handoff/1".equals(handoff.optString("schemaVersion"))) {
                    throw new IllegalArgumentException("unsupported handoff schema");
                }
                // The handoff's fingerprint and the request's must both be non-empty and equal
                // after trimming. The same value must come back from the server below.
                String selected = handoff.optString("selectedRouteFingerprint", "").trim();
                JSONObject requestObject = handoff.getJSONObject("request");
                String required = requestObject.optString("selectedRouteFingerprint", "").trim();
                if (selected.isEmpty() || !selected.equals(required)) {
                    throw new IllegalArgumentException("selected corridor identity mismatch");
                }

                URL url = new URL(directionsUrl);
                String protocol = url.getProtocol();
                // The endpoint host must contain at least one non-whitespace character
                boolean hostBlank = true;
                String host = url.getHost();
                if (host != null) {
                    int length = host.length();
                    int codePoint;
                    for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                        codePoint = host.codePointAt(i);
                        if (!Character.isWhitespace(codePoint)) {
                            hostBlank = false;
                            break;
                        }
                    }
                }
                // Only https with a non-blank host, exactly this path and no user info is
                // accepted. getPath excludes the query, so a query string passes, while http or a
                // trailing slash fails.
                if (!"https".equalsIgnoreCase(protocol) || hostBlank) {
                    throw new IllegalArgumentException("invalid Directions endpoint");
                }

                String path = url.getPath();
                if (!"/api/navigation/v5/directions".equals(path) || url.getUserInfo() != null) {
                    throw new IllegalArgumentException("invalid Directions endpoint");
                }
                // The guidance version is added to the request object that is sent and later
                // stored in RouteData.
                requestObject.put("localConflictGuidanceVersion", 1);

            logState("startHttpOpen fp=" + shortId(selected));
            TaggedHolder remote = this.postWithSessionRenewal(
                url,
                launch.sessionKey,
                requestObject,
                token,
                launch.generation
            );
            connection = (HttpsURLConnection) remote.primary;
            sessionToken = (String) remote.secondary;
            // Any 2xx reads the normal stream, anything else the error stream, so the body is
            // always read and logged before the status decides.
            int responseCode = connection.getResponseCode();
            InputStream in;
            if (responseCode >= 200 && responseCode < 300) {
                in = connection.getInputStream();
            } else {
                in = connection.getErrorStream();
            }

            String body = readStreamToString(in);
            long bodyDuration = SystemClock.elapsedRealtime() - begin;
            logState("routeTiming phase=start stage=http_body ms=" + bodyDuration);
            int bodyLength = body.length();
            boolean stillCurrent = token.isCurrent();
            logState("startHttpStatus status=" + responseCode + " bodyChars=" + bodyLength + " current=" + stillCurrent);
            // Staleness is checked again after the round trip; a stale result is dropped silently,
            // and the finally block still closes the connection.
            if (!token.isCurrent() || !LaunchRegistry.isCurrent(launch.generation)) {
                logState("startHttpStatus stale");
                return;
            }

            // Only 200 is accepted; other 2xx codes are rejected like errors.
            if (responseCode != 200) {
                logState("startHttpRejected status=" + responseCode);
                throw new IllegalStateException("Directions endpoint rejected navigation request");
            }

            JSONObject response = new JSONObject(body);
            if (!"directions-v5-adapter/1".equals(response.optString("schemaVersion"))) {
                throw new IllegalStateException("unexpected Directions schema");
            }

            String returned = response.optString("routeFingerprint", "").trim();

            // The fingerprint the server returns must equal the one selected in the handoff;
            // otherwise the route is rejected.
            boolean matches = selected.equals(returned);
            if (!matches) {
                logState("fingerprintMismatch expected=" + shortId(selected) + " returned=" + shortId(returned));
                throw new IllegalStateException("Directions corridor identity mismatch");
            }

            checkConversionWarnings(response);
            JSONObject routeJson = response.getJSONObject("route");
            String routeJsonString = routeJson.toString();
            DirectionsRouteModel route = DirectionsRouteModel.parse(routeJsonString);
            if (route == null) {
                throw new IllegalStateException("Directions response has no route");
            }

            checkFirstStepGeometry(route);
            // The runtime receives the converted model, while the polyline coordinates below are
            // decoded from the unconverted route.
            DirectionsRouteModel convertedModel = GeoMath.convert(route);
            // The instruction language comes from the request object and must be non-blank.
            String lang = requestObject.optString("instructionLang", "").trim();
            if (lang.isEmpty()) {
                throw new IllegalStateException("handoff is missing instructionLang");
            }

            double[][] coordinates = routeCoordinates(route);
            String requestId = response.optString("requestId", "").trim();
            String baseUrlString = baseUrlOf(url);
            ArrayList waypoints = parseWaypoints(requestObject);
            // Index 0 holds the route line's latitudes and index 1 its longitudes.
            double[] latitudes = coordinates[0];
            double[] longitudes = coordinates[1];

            // sessionToken is the secondary value returned with the connection. It is stored next to
            // baseUrlString, which is derived from the original url.
            RouteData verified = new RouteData(returned, requestId, baseUrlString, lang, sessionToken, directionsUrl, requestObject, convertedModel, waypoints, latitudes, longitudes);
            // A malformed conflict entry throws here and fails the whole launch.
            verified.localConflicts = parseLocalConflicts(response);

            long fetchDuration = SystemClock.elapsedRealtime() - begin;
            logState("routeTiming phase=start stage=verified ms=" + fetchDuration);
            logState("startHttpVerified fp=" + shortId(returned));

            String serializedResponse = GlobalRouteHolder.serialize(response);
            RouteStartTask startTask = new RouteStartTask(this, token, launch, verified, serializedResponse);
            runOnUiThread(startTask);
            } catch (Exception e) {
            runOnUiThread(new RouteFailureTask(this, token, launch, (byte) 7));
            } finally {
            // Only the final connection is closed here; postWithSessionRenewal closes the first
            // one itself when it retries.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Needs routeData to be set, since its start and end coordinates are always read. Without a
     * last location, position, accuracy and fix time are all passed as null.
     */
    public final CameraPosition buildCameraPosition() {
        // A fix with no time counts as taken now.
        Location best = getBestLastLocation();
        long now = System.currentTimeMillis();
        Double lat;
        Double lng;
        Float accuracy;
        if (best != null) {
            lat = best.getLatitude();
            lng = best.getLongitude();
            accuracy = best.getAccuracy();
        } else {
            lat = null;
            lng = null;
            accuracy = null;
        }

        Long fixTime = null;
        if (best != null) {
            long t = best.getTime();
            fixTime = t > 0L ? t : now;
        }

        Double originLat = originLatitude;
        Double originLon = originLongitude;
        RouteData routeData = this.routeData;
        return CameraMath.buildPosition(lat, lng, accuracy, fixTime, originLat, originLon, routeData.latitudes, routeData.longitudes, now);
    }

    /**
     * ThemeHelper.computeStep finds the step from the current step index, the id, the distance and
     * the remaining metres. The text is formatted from that step's index, distance and
     * coordinates, or from index -1 with NaN coordinates when nothing is found. handleArrival uses
     * this text as its cache key.
     */
    public final StepInfo computeStepInfo(String stepId, double distance) {
        List steps = buildInstructions();
        int stepIndex = progress.stepIndex;
        double remainingMeters = progressTracker.remainingMeters();
        StepLookupResult lookup = ThemeHelper.computeStep(
            steps,
            stepIndex,
            stepId,
            distance,
            remainingMeters
        );
        String text = !lookup.found
                ? ThemeHelper.formatStep(-1, lookup.distance, Double.NaN, Double.NaN)
                : ThemeHelper.formatStep(lookup.index, lookup.distance, lookup.lat, lookup.lng);
        double lat = lookup.lat;
        double lng = lookup.lng;
        boolean found = lookup.found;
        String instruction = lookup.instruction;
        StepInfo info = new StepInfo();
        info.text = text;
        info.found = found;
        info.instruction = instruction;
        return info;
    }

    /**
     * The map from the navigation controller, or null when there is no controller or reading it
     * throws.
     */
    public final MapLibreMap getMap() {
        NavigationLocationController controller = getNavigationController();
        if (controller == null) return null;
        try {
            return controller.mapLibreMap;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Every log line carries the session id, generation, short fingerprint, gate phase and the
     * loading, runtime and view-ready flags, and also goes to the event log. routeData must be
     * non-null.
     */
    public final void logState(String message) {
        // Coordinates of the form "@lat,lng" are masked before logging
        String masked = message.replaceAll("@[+-]?[0-9]+\\.[0-9]+[,_][+-]?[0-9]+\\.[0-9]+", "@point");
        HeadingUtil.logEvent(this.getApplicationContext(), sessionId, masked, generation, progress.stepIndex, progressTracker.remainingMeters());
        StringBuilder builder = new StringBuilder(masked).append(" sid=").append(sessionId).append(" gen=").append(generation)
                .append(" fp=").append(shortId(routeData.fingerprint)).append(" phase=");
        StateAttributes gate = navigationGate;
        String phase;
        synchronized (gate.lock) {
            int phaseCode = gate.state;
            // Phase codes 1, 2 and 3 print as IDLE, REPLACING and RUNNING; any other value prints
            // "null".
            phase = phaseCode != 1 ? (phaseCode != 2 ? (phaseCode != 3 ? "null" : "RUNNING") : "REPLACING") : "IDLE";
        }
        builder.append(phase);
        builder.append(" loading=").append(loadingState.active);
        builder.append(" runtime=").append(runtimeStarted);
        builder.append(" viewReady=").append(navigationReady);
        Log.i("NativeNavigation", builder.toString());
    }

    /**
     * The navigation view's map controller, or null when there is no view or reading it throws.
     */
    public final NavigationLocationController getNavigationController() {
                NavigationView view = navigationView;
                if (view == null) {
                        return null;
                } else {
                        try {
                                return view.navigationMap;
                        } catch (RuntimeException ignored) {
                                return null;
                        }
                }
        }

    /**
     * Takes one fix through rejection gates, smoothing, heading filtering and the speed label,
     * then map matching against the route, progress and step updates, publication to the map or
     * engine, and a possible reroute.
     */
    public final void processLocation(Location location) {
        StateAttributes stateAttrs = navigationGate;
        // Operator precedence makes this arrived || (suspended && runtimeStarted): an arrived fix is
        // always dropped, while a suspended one is dropped only when a route is loaded. This is
        // the one exit that writes no record and does not advance fixCounter.
        if (arrivalState.hasArrived() || arrivalState.isCancelled() && runtimeStarted) {
            return;
        } else {
            int fixIndex = ++fixCounter;
            String currentSessionId = this.sessionId;
            String sessionValue = currentSessionId == null ? "" : currentSessionId;
            String activityValue = activityId;
            long fixUtcMs = location.getTime();
            long fixElapsedNs = location.getElapsedRealtimeNanos();
            double rawLatitude = location.getLatitude();
            double rawLongitude = location.getLongitude();
            long currentWallMs = System.currentTimeMillis();
            long receivedElapsedNs = SystemClock.elapsedRealtimeNanos();
            Pattern tracePattern = GuidanceTraceFiles.TIMESTAMP_PATTERN;
            // Every field starts as not-attempted, held or NaN, so a fix rejected early still
            // writes a complete trace line.
            DeliveryRecord record = new DeliveryRecord();
            record.activityId = "";
            record.provider = "";
            record.accuracy = Float.NaN;
            record.quality = "";
            record.commitHash = "";
            record.segmentIndex = -1;
            record.alongM = Double.NaN;
            record.corridorM = Double.NaN;
            record.progressM = Double.NaN;
            record.hold = "held";
            record.source = "none";
            record.reason = "none";
            record.status = "not-attempted";
            record.latitude = Double.NaN;
            record.longitude = Double.NaN;
            record.rawLat = Double.NaN;
            record.rawLon = Double.NaN;
            record.queuedId = "";
            record.queuedDistanceM = -1L;
            record.paintedId = "";
            record.paintedDistanceM = -1L;
            record.bannerState = "held";
            record.rejectReason = "";
            record.holdReason = "";
            record.smoothingReset = "";
            record.smoothingGapMs = -1L;
            record.selectedDistanceM = Double.NaN;
            record.sessionId = sessionValue;
            record.activityId = activityValue == null ? "" : activityValue;
            record.fixIndex = fixIndex;
            record.fixTimeMs = fixUtcMs;
            record.fixMonoNs = fixElapsedNs;
            record.rawLat = rawLatitude;
            record.rawLon = rawLongitude;
            record.receivedTimeMs = currentWallMs;
            record.receivedMonoNs = receivedElapsedNs;
            long platformElapsedNs = location.getElapsedRealtimeNanos();
            Long fixElapsed;
            // A zero or negative elapsed time means the fix has no monotonic timestamp, so the age
            // check is skipped.
            if (platformElapsedNs > 0L) {
                fixElapsed = platformElapsedNs;
            } else {
                fixElapsed = null;
            }
            long fixTimeMs;
            if (location.getTime() > 0L) {
                fixTimeMs = location.getTime();
            } else {
                fixTimeMs = currentWallMs;
            }
            // Fixes carrying stale or backward GNSS time are not safe to
            // smooth or match.
            long receivedNs = record.receivedMonoNs;
            if (fixElapsed != null) {
                // Age is receipt minus fix time in monotonic ms and must lie from -2 s to 30 s. A
                // fix 31 s old, or 3 s in the future, is rejected.
                double ageMs = (receivedNs - fixElapsed) / 1E06;
                if (!(ageMs >= -2000.0) || !(ageMs <= 30000.0)) {
                    logFixTrace(record, location, false, "monotonic_age", null, String.valueOf(signalTracker.state));
                    return;
                }
            }
            if (!FixValidator.isUsableCoordinate(location.getLatitude(), location.getLongitude(), fixTimeMs, currentWallMs, lastFixAt, fixElapsed, lastElapsedNanos)) {
                logFixTrace(record, location, false, "unordered", null, String.valueOf(signalTracker.state));
                return;
            }
            // Reject low-accuracy fixes (> 100 m horizontal). NaN accuracy fails closed.
            if (!location.hasAccuracy() || !Float.isFinite(location.getAccuracy()) || location.getAccuracy() > 100.0F) {
                weakFix = true;
                MapMatchTracker matchTracker = mapMatchTracker;
                float weakAccuracy = location.hasAccuracy() ? location.getAccuracy() : Float.POSITIVE_INFINITY;
                // The matcher's last point is dropped, and the off-route state keeps its phase and
                // values but pauses with reason pause_weak_fix and the weak accuracy, which is
                // infinity when none is reported.
                matchTracker.lastPoint = null;
                OffRouteState previousState = matchTracker.state;
                int status = previousState.phase;
                double offRouteDistanceM = previousState.confidence;
                double thresholdM = previousState.distanceM;
                Double lastOffsetM = previousState.headingDeg;
                matchTracker.state = new OffRouteState(status, offRouteDistanceM, true, "pause_weak_fix", thresholdM, weakAccuracy, lastOffsetM);
                logState("offRoute ".concat(mapMatchTracker.describe()));
                // The signal tracker hears about weak fixes only while a route is running.
                if (runtimeStarted) {
                    SignalTracker weakTracker = signalTracker;
                    weakTracker.lastMatchTime = currentWallMs;
                    weakTracker.weakSignal = true;
                    weakTracker.wasMatched = false;
                    logQualityChange(weakTracker.updateState(currentWallMs), currentWallMs);
                }
                logFixTrace(record, location, false, "accuracy", null, String.valueOf(signalTracker.state));
                return;
            }
            // Reject implausible jumps: at most 150 m plus 70 m/s since the previous accepted fix.
            Double prevLat = lastFixLat;
            Double prevLon = lastFixLon;
            Long prevTime = lastFixAt;
            double lat = location.getLatitude(), lon = location.getLongitude();
            Long previousElapsed = lastElapsedNanos;
            if (prevLat != null && prevLon != null && prevTime != null) {
                double elapsedMs;
                // Monotonic time is used when both fixes have it, wall time otherwise. For
                // example, 10 s between fixes allows 10 × 70 + 150 = 850 m, and a gap of zero or
                // less always rejects.
                if (previousElapsed != null && fixElapsed != null && previousElapsed > 0L && fixElapsed > 0L) {
                    elapsedMs = (fixElapsed - previousElapsed) / 1E06;
                } else {
                    elapsedMs = fixTimeMs - prevTime;
                }
                if (elapsedMs <= 0.0 || !(GeoMath.distanceMeters(prevLat, prevLon, lat, lon) <= elapsedMs / 1000.0 * 70.0 + 150.0)) {
                    logFixTrace(record, location, false, "jump", null, String.valueOf(signalTracker.state));
                    return;
                }
            }
            // Final usability check, given the previous accepted times so out-of-order fixes fail.
            if (!FixValidator.isUsableFix(location.getLatitude(), location.getLongitude(), location.getAccuracy(), fixTimeMs,
                    currentWallMs, lastFixAt, fixElapsed, lastElapsedNanos)) {
                logFixTrace(record, location, false, "unusable", null, String.valueOf(signalTracker.state));
                return;
            }
            // From here on the fix counts as accepted: its times and position become the anchors
            // for the next fix.
            lastFixAt = fixTimeMs;
            lastElapsedNanos = location.getElapsedRealtimeNanos() > 0L ? Long.valueOf(location.getElapsedRealtimeNanos()) : lastElapsedNanos;
            lastFixLat = location.getLatitude();
            lastFixLon = location.getLongitude();
            lastLocation = location;
            weakFix = false;
            Float rawSpeed = location.hasSpeed() ? location.getSpeed() : null;
            // Bearing is only trusted from a fix at most 2 s old.
            Float rawBearing = location.hasBearing()
                    && currentWallMs - fixTimeMs <= 2000L
                    ? location.getBearing() : null;
            // Outside the following phase (1) the smoother resets on every fix, so its output
            // equals the raw position.
            boolean followRaw = mapMatchTracker.state.phase != 1;
            SmootherState smoother = smootherState;
            double smoothInputLat = location.getLatitude();
            double smoothInputLon = location.getLongitude();
            float smoothAccuracy;
            if (location.hasAccuracy()) {
                smoothAccuracy = location.getAccuracy();
            } else {
                smoothAccuracy = 50.0F;
            }
            long sampleNanos;
            if (fixElapsed != null) {
                sampleNanos = fixElapsed;
            } else {
                sampleNanos = record.receivedMonoNs;
            }
            long previousNanos = smoother.lastElapsedNanos;
            long gapMs;
            if (previousNanos < 0L) {
                gapMs = 0L;
            } else {
                // The gap is in monotonic ms from the previous smoothed sample, or from the
                // receive time when the fix has no elapsed time.
                gapMs = (sampleNanos - previousNanos) / 1000000L;
            }
            // The smoother restarts from the raw point on the first fix, a clock reset,
            // a gap over 3 s, or whenever the route is not being followed.
            String resetReason;
            if (!smoother.initialized) {
                resetReason = "initial";
            } else if (sampleNanos <= previousNanos) {
                resetReason = "clock_reset";
            } else if (gapMs > 3000L) {
                resetReason = "gap";
            } else if (followRaw) {
                resetReason = "follow_raw";
            } else {
                resetReason = "";
            }
            // The sample time is stored even when the smoother resets.
            smoother.lastElapsedNanos = sampleNanos;
            SmoothedPoint smoothedFix;
            if (!resetReason.isEmpty()) {
                smoother.latitude = smoothInputLat;
                smoother.longitude = smoothInputLon;
                smoother.initialized = true;
                smoothedFix = new SmoothedPoint(gapMs, smoothInputLat, smoothInputLon, resetReason);
            } else {
                // Exponential smoothing; more accurate fixes get a larger gain.
                double gain;
                if (smoothAccuracy <= 15.0F) {
                    gain = 0.55;
                } else if (smoothAccuracy <= 30.0F) {
                    gain = 0.4;
                } else {
                    gain = 0.28;
                }
                double previousSmoothLat = smoother.latitude;
                // For example, accuracy 10 m gives gain 0.55, so a previous 10.0000 and a new
                // 10.0010 give 10.00055.
                double smoothedLat = smoother.latitude = (smoothInputLat - previousSmoothLat) * gain + previousSmoothLat;
                double previousSmoothLon = smoother.longitude;
                double smoothedLon = smoother.longitude = (smoothInputLon - previousSmoothLon) * gain + previousSmoothLon;
                smoothedFix = new SmoothedPoint(gapMs, smoothedLat, smoothedLon, "");
            }
            double matchLon = smoothedFix.longitude;
            double matchLat = smoothedFix.latitude;
            record.smoothingReset = smoothedFix.resetReason;
            record.smoothingGapMs = smoothedFix.gapMs;
            record.filtered = true; record.filteredMonoNs = SystemClock.elapsedRealtimeNanos();
            Float bearingAccuracy;
            // Bearing accuracy is only available from API 26.
            if (Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()) {
                bearingAccuracy = location.getBearingAccuracyDegrees();
            } else {
                bearingAccuracy = null;
            }
            boolean headingReliable = rawBearing != null && Float.isFinite(rawBearing) && HeadingUtil.isHeadingReliable(rawSpeed, bearingAccuracy);
            HeadingFilter headingFilter = this.headingFilter;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (rawBearing != null && Float.isFinite(rawBearing) && HeadingUtil.isHeadingReliable(rawSpeed, bearingAccuracy)) {
                // Normalizes any bearing to 0 to 360, so -30 becomes 330.
                float normalizedBearing = (rawBearing % 360.0F + 360.0F) % 360.0F;
                Float previousHeading = (Float) headingFilter.heading;
                if (previousHeading != null) {
                    long lastUpdate = headingFilter.lastUpdateMs;
                    if (elapsedRealtime - lastUpdate <= 5000L && elapsedRealtime >= lastUpdate) {
                        // Turn toward the new bearing by at most 0.06 degrees per ms, capped at 90 degrees.
                        float delta = (normalizedBearing - previousHeading + 540.0F) % 360.0F - 180.0F;
                        float maxStep = Math.min(90.0F, Math.max(0L, elapsedRealtime - headingFilter.lastUpdateMs) * 0.06F);
                        float currentHeading = (Float) headingFilter.heading;
                        // For example, a previous heading of 350, a new bearing of 20 and 250 ms
                        // elapsed give delta 30 and a step cap of 15, so the heading becomes 5.
                        headingFilter.heading = (Math.max(-maxStep, Math.min(maxStep, delta)) + currentHeading + 360.0F) % 360.0F;
                    } else {
                        // After more than 5 s, or when the clock went backward, the filter jumps
                        // straight to the new bearing.
                        headingFilter.heading = normalizedBearing;
                    }
                } else {
                    headingFilter.heading = normalizedBearing;
                }
                headingFilter.lastUpdateMs = elapsedRealtime;
            }
            Float listenerHeading = (Float) headingFilter.heading;
            Long previousSpeedShownAt = lastSpeedShownAt;
            if (previousSpeedShownAt == null || currentWallMs - previousSpeedShownAt >= 900L) {
                lastSpeedShownAt = currentWallMs;
                boolean hasSpeed = location.hasSpeed();
                float speed = location.getSpeed();
                SpeedReading speedReading;
                // Fixed coordinates are passed so the check turns only on accuracy and fix time; a
                // failing fix shows a dash instead of a speed.
                if (!FixValidator.isUsableFix(0.1, 0.1, location.getAccuracy(),
                        location.getTime() > 0L ? location.getTime() : currentWallMs, currentWallMs, null, null,
                        null)) {
                    speedReading = new SpeedReading(0, false);
                } else if (hasSpeed && Float.isFinite(speed) && !(speed < 0.0F)) {
                    // Below 0.5 m/s the label shows 0. Otherwise m/s × 3.6 is rounded, so 13.9 m/s
                    // shows 50.
                    if (speed < 0.5F) {
                        speedReading = new SpeedReading(0, true);
                    } else {
                        int speedKmh = Math.round(speed * 3.6F);
                        speedReading = new SpeedReading(speedKmh, true);
                    }
                } else {
                    speedReading = new SpeedReading(0, false);
                }
                TextView speedView = speedText;
                if (speedView != null) {
                    speedView.setText(speedReading.valid ? String.valueOf(speedReading.speedKmh) : "\u2014");
                }
            }
            // The first reliable heading in camera mode 1 switches the camera to tracking mode 0
            // once; a running follow transition is cancelled first.
            if (headingReliable && !headingUpActive && cameraMode.mode == 1) {
                NavigationLocationController controller = getNavigationController();
                if (controller != null) {
                    try {
                        NavigationCamera cam = controller.camera;
                        cam.trackingModeChanging = true;
                        CameraZoomController cameraTransition = cam.navigation.delegate;
                        if (cameraTransition instanceof FollowTransition) {
                            ((FollowTransition) cameraTransition).cancel();
                        }
                        cam.updateCameraTrackingMode(0);
                        headingUpActive = true;
                        logState("headingUp");
                    } catch (RuntimeException engineError) {
                        // Camera not ready; heading-up is retried on a later fix.
                    }
                }
            }
            // With no running route, or fewer than 2 route points, the fix only moves the camera,
            // unless heading-up is on, and goes raw to the engine, or is held while a replacement
            // runs.
            if (!runtimeStarted || routeData.latitudes.length < 2) {
                if (!headingUpActive) {
                    pushCameraPosition(matchLat, matchLon);
                }
                if (!stateAttrs.isReplacing()) {
                    probeEngine(record, "raw", location, listenerHeading);
                } else {
                    record.valid = false;
                    record.latitude = record.longitude = Double.NaN;
                    record.timestamp = 0L;
                    record.source = "none";
                    record.reason = "none";
                    record.hold = record.status = "held";
                }
                logFixTrace(record, location, true, stateAttrs.isReplacing() ? "replacing" : "no-route", null, String.valueOf(signalTracker.state));
                return;
            }
            if (stateAttrs.isReplacing()) {
                record.valid = false;
                record.latitude = record.longitude = Double.NaN;
                record.timestamp = 0L;
                record.source = "none";
                record.reason = "none";
                record.hold = record.status = "held";
                logFixTrace(record, location, true, "replacing", null, String.valueOf(signalTracker.state));
                return;
            }
            double fixLat = location.getLatitude();
            double fixLon = location.getLongitude();
            float fixAccuracy = location.getAccuracy();
            long acceptedFixTime = lastFixAt;
            Long acceptedElapsed = lastElapsedNanos;
            // Bearing accuracy is dropped for fixes over 2 s old, matching the age rule applied to
            // the bearing.
            if (currentWallMs - fixTimeMs > 2000L) {
                bearingAccuracy = null;
            }
            // The sample's times are this fix's own, since lastFixAt and lastElapsedNanos were
            // just updated.
            FixSample sample = new FixSample(fixLat, fixLon, fixAccuracy, acceptedFixTime, acceptedElapsed, rawSpeed, rawBearing, bearingAccuracy);
            MatchState matchState = progressTracker.matcher;
            RouteGeometry routeGeometry = matchState.geometry;
            MatchResult match;
            // Without a polyline the result is unmatched, at infinite distance, with the raw
            // position.
            if (matchState.latitudes.length < 2) {
                matchState.selectedSegment = -1;
                match = new MatchResult(0.0, Double.POSITIVE_INFINITY, fixLat, fixLon, Double.POSITIVE_INFINITY);
            } else {
                double accuracyM = fixAccuracy;
                // Candidates must lie within the corridor: accuracy 20 m gives 75 m, 40 m gives
                // 100 m.
                double corridorM = Math.max(75.0, accuracyM * 2.5);
                ArrayList candidates = new ArrayList<>();
                double scaledAccuracy = accuracyM * 1.0;
                // sigma is never below 8 m, so very precise fixes are not over-trusted.
                double sigmaM = Math.max(8.0, scaledAccuracy);
                boolean useHeading;
                // Heading is used only at 1.5 m/s or more, with a finite bearing, and with bearing
                // accuracy either absent or between 0 and 30 degrees.
                if (rawBearing != null && rawSpeed != null && Float.isFinite(rawBearing) && Float.isFinite(rawSpeed) && rawSpeed >= 1.5F
                        && !(bearingAccuracy != null
                        && (!Float.isFinite(bearingAccuracy.floatValue()) || !(bearingAccuracy.floatValue() >= 0.0F) || !(bearingAccuracy.floatValue() <= 30.0)))) {
                    useHeading = true;
                } else {
                    useHeading = false;
                }
                double nearestM = Double.POSITIVE_INFINITY;
                for (int segment = 0; segment < matchState.latitudes.length - 1; segment++) {
                    // Segments are grouped in blocks of 32; skip a whole block whose
                    // bounding box, widened by the corridor, does not contain the fix.
                    if (segment % 32 == 0) {
                        DispatchHandler blockLookup = matchState.lookup;
                        if (Double.isFinite(corridorM) && !(corridorM < 0.0)) {
                            double[] box = ((double[][]) blockLookup.payload)[segment / 32];
                            // A degree of latitude is taken as 110 km, so a 110 m corridor widens
                            // the box by 0.001 degrees.
                            double latMargin = corridorM / 110000.0;
                            if (fixLat < box[0] - latMargin || fixLat > box[1] + latMargin) {
                                // Adding 31, plus the loop's increment, moves to the first segment
                                // of the next block.
                                segment += 31;
                                continue;
                            }
                            double maxAbsLat = Math.max(Math.abs(fixLat), Math.max(Math.abs(box[0]), Math.abs(box[1]))) + latMargin;
                            // Near the poles, for blocks wider than 180 degrees, or near longitude
                            // ±180, the longitude test is skipped and the block is kept.
                            if (!(maxAbsLat >= 85.0) && !(box[3] - box[2] > 180.0) && !(Math.abs(fixLon) > 179.0)) {
                                // The longitude margin grows as 1/cos(latitude), using the largest
                                // latitude involved.
                                double lonMargin = corridorM / (Math.cos(Math.toRadians(maxAbsLat)) * 110000.0);
                                if (!(fixLon >= box[2] - lonMargin) || !(fixLon <= box[3] + lonMargin)) {
                                    segment += 31;
                                    continue;
                                }
                            }
                        }
                    }
                    double sampleLat = sample.latitude;
                    double sampleLon = sample.longitude;
                    double[] lats = matchState.latitudes;
                    double startLat = lats[segment];
                    double[] lons = matchState.longitudes;
                    double startLon = lons[segment];
                    int next = segment + 1;
                    ProjectionResult projection = routeGeometry.projectOnSegment(sampleLat, sampleLon, startLat, startLon, lats[next], lons[next]);
                    double distanceM = projection.distanceM;
                    // Only projections within the corridor become candidates.
                    if (!(distanceM > corridorM)) {
                        double[] cumulative = matchState.cumulative;
                        double startAlong = cumulative[segment];
                        // Distance along the route at the projection, interpolated between the
                        // segment's cumulative ends.
                        double alongM = (cumulative[next] - startAlong) * projection.fraction + startAlong;
                        if (distanceM < nearestM) {
                            nearestM = distanceM;
                        }
                        // Gaussian log-likelihood of the distance from the segment.
                        double normalizedOffset = distanceM / sigmaM;
                        // For example, 16 m off with sigma 8 gives -0.5 × 4 - ln 8 ≈ -4.08.
                        double score = normalizedOffset * -0.5 * normalizedOffset - Math.log(sigmaM);
                        Double headingDelta;
                        if (useHeading) {
                            double[] segmentLats = matchState.latitudes;
                            double fromLat = segmentLats[segment];
                            double[] segmentLons = matchState.longitudes;
                            double fromLon = segmentLons[segment];
                            double toLat = segmentLats[next];
                            double toLon = segmentLons[next];
                            double fromLatRad = Math.toRadians(fromLat);
                            double toLatRad = Math.toRadians(toLat);
                            double deltaLonRad = Math.toRadians(toLon - fromLon);
                            double sinDeltaLon = Math.sin(deltaLonRad);
                            double cosToLat = Math.cos(toLatRad);
                            double cosFromLat = Math.cos(fromLatRad);
                            double sinToLatCosFrom = Math.sin(toLatRad) * cosFromLat;
                            double sinFromLat = Math.sin(fromLatRad);
                            double cosToLatSinFrom = Math.cos(toLatRad) * sinFromLat;
                            // Initial bearing of the segment, in degrees.
                            double segmentBearing = (Math.toDegrees(Math.atan2(cosToLat * sinDeltaLon, sinToLatCosFrom - Math.cos(deltaLonRad) * cosToLatSinFrom))
                                    + 360.0) % 360.0;
                            // The smallest angle between fix and segment bearing: 350 and 10 give
                            // 20.
                            double bearingDiff = Math.abs(rawBearing.floatValue() - segmentBearing) % 360.0;
                            if (bearingDiff > 180.0) {
                                bearingDiff = 360.0 - bearingDiff;
                            }
                            headingDelta = bearingDiff;
                            // Each 30 degrees of heading difference costs like one sigma of
                            // distance: 30 degrees adds -0.5.
                            double normalizedBearing = bearingDiff / 30.0;
                            score = -0.5 * normalizedBearing * normalizedBearing + score;
                        } else {
                            headingDelta = null;
                        }
                        double projectedDistanceM = projection.distanceM;
                        double projectedLat = projection.latitude;
                        double projectedLon = projection.longitude;
                        candidates.add(new Candidate(segment, alongM, projectedDistanceM, projectedLat, projectedLon, score, headingDelta));
                    }
                }
                // Add the best transition from the previous fix's candidates to each score.
                ArrayList ranked = new ArrayList<>();
                if (!candidates.isEmpty()) {
                    if (!matchState.candidates.isEmpty()) {
                        FixSample previousFix = matchState.previousFix;
                        if (previousFix != null) {
                            double movedM = GeoMath.distanceMeters(previousFix.latitude, previousFix.longitude, sample.latitude, sample.longitude);
                            int count = candidates.size();
                            int index = 0;
                            while (index < count) {
                                Object item = candidates.get(index);
                                index++;
                                Candidate candidate = (Candidate) item;
                                ArrayList previousCandidates = matchState.candidates;
                                int previousCount = previousCandidates.size();
                                double bestScore = Double.NEGATIVE_INFINITY;
                                int previousIndex = 0;
                                while (previousIndex < previousCount) {
                                    Object previousItem = previousCandidates.get(previousIndex);
                                    previousIndex++;
                                    Candidate previousCandidate = (Candidate) previousItem;
                                    double advanceM = candidate.alongM - previousCandidate.alongM;
                                    // A step backward of more than 40 m from a previous candidate
                                    // is not a valid transition. The penalty is the mismatch
                                    // between straight-line movement and advance along the route,
                                    // divided by 20; for example, moving 50 m while advancing 30 m
                                    // costs -1.
                                    if (!(advanceM < -40.0)) {
                                        double transition = -Math.abs(movedM - Math.abs(advanceM)) / 20.0;
                                        bestScore = Math.max(bestScore, previousCandidate.score + transition + candidate.score);
                                    }
                                }
                                // With no valid predecessor, the candidate keeps its own score
                                // minus the movement divided by 20.
                                if (bestScore == Double.NEGATIVE_INFINITY) {
                                    bestScore = candidate.score - movedM / 20.0;
                                }
                                int candidateSegment = candidate.segment;
                                double candidateAlong = candidate.alongM;
                                double candidateDistance = candidate.distanceM;
                                double candidateLat = candidate.latitude;
                                double candidateLon = candidate.longitude;
                                Double candidateHeading = candidate.headingDelta;
                                ranked.add(new Candidate(candidateSegment, candidateAlong, candidateDistance, candidateLat, candidateLon, bestScore, candidateHeading));
                            }
                        } else {
                            ranked.addAll(candidates);
                        }
                    } else {
                        ranked.addAll(candidates);
                    }
                }
                // Sorted best first and cut to 6; these become the predecessors for the next fix.
                Collections.sort(ranked, Comparator.comparingDouble(new ScoreComparator()).reversed());
                if (ranked.size() > 6) {
                    ranked.subList(6, ranked.size()).clear();
                }
                if (!ranked.isEmpty()) {
                    Candidate best = (Candidate) ranked.get(0);
                    int bestSegment = best.segment;
                    double bestDistanceM = best.distanceM;
                    Double bestHeadingDelta = best.headingDelta;
                    double bestAlongM = best.alongM;
                    matchState.selectedSegment = bestSegment;
                    boolean jumped;
                    if (matchState.committedDistanceM != null) {
                        FixSample committedFix = matchState.committedFix;
                        if (committedFix != null) {
                            double movedM = GeoMath.distanceMeters(committedFix.latitude, committedFix.longitude, sample.latitude, sample.longitude);
                            FixSample anchor = matchState.committedFix;
                            Long anchorElapsed = anchor.elapsedNanos;
                            double elapsedMs;
                            Long sampleElapsed;
                            if (anchorElapsed != null && (sampleElapsed = sample.elapsedNanos) != null && anchorElapsed > 0L && sampleElapsed > 0L) {
                                elapsedMs = (sampleElapsed - anchor.elapsedNanos) / 1E06;
                            } else {
                                elapsedMs = sample.timeMs - anchor.timeMs;
                            }
                            double elapsedSeconds = Math.max(0.0, elapsedMs) / 1000.0;
                            double reachM = movedM + 150.0;
                            double allowedM = elapsedSeconds > 0.0 ? Math.max(reachM, elapsedSeconds * 70.0 + 150.0) : reachM;
                            // For example, 2 s after the committed fix and 40 m moved allow
                            // max(190, 290) = 290 m past the committed distance.
                            if (bestAlongM > matchState.committedDistanceM + allowedM) {
                                jumped = true;
                            } else {
                                jumped = false;
                            }
                        } else {
                            jumped = false;
                        }
                    } else {
                        jumped = false;
                    }
                    // The ranked list and this sample become the history for the next fix whether
                    // or not it commits.
                    matchState.candidates = ranked;
                    matchState.previousFix = sample;
                    int count = candidates.size();
                    int index = 0;
                    while (index < count) {
                        Object item = candidates.get(index);
                        index++;
                        double candidateDistance = ((Candidate) item).distanceM;
                        // corridorM shrinks to the nearest candidate distance; the match reports
                        // that value and computes the on-route likelihood from it.
                        if (candidateDistance < corridorM) {
                            corridorM = candidateDistance;
                        }
                    }
                    // Ambiguous when a close-scoring rival lies elsewhere along the route.
                    double ambiguityM = Math.max(8.0, Math.min(15.0, accuracyM));
                    int rivalIndex = 1;
                    boolean ambiguous;
                    while (true) {
                        if (rivalIndex >= ranked.size()) {
                            ambiguous = false;
                            break;
                        }
                        Candidate rival = (Candidate) ranked.get(rivalIndex);
                        // A rival within 1.2 score points that lies more than max(8, min(15,
                        // accuracy)) metres away along the route makes the match ambiguous.
                        if (!(best.score - rival.score >= 1.2) && Math.abs(bestAlongM - rival.alongM) > ambiguityM) {
                            ambiguous = true;
                            break;
                        }
                        rivalIndex++;
                    }
                    boolean stable;
                    if (ambiguous) {
                        // Only the first ambiguous fix in a row is held; from the second onward
                        // the match is treated as stable again.
                        if (++matchState.ambiguousCount < 2) {
                            stable = false;
                        } else {
                            stable = true;
                        }
                    } else {
                        matchState.ambiguousCount = 0;
                        stable = true;
                    }
                    Double committedAlong = matchState.committedDistanceM;
                    // Reversing means heading 120 degrees or more against the segment at 1.5 m/s
                    // or more while the best candidate lies behind the committed distance.
                    boolean reversing = committedAlong != null && bestAlongM < committedAlong.doubleValue() && bestHeadingDelta != null && rawSpeed != null
                            && Float.isFinite(rawSpeed.floatValue()) && rawSpeed.floatValue() >= 1.5F && bestHeadingDelta.doubleValue() >= 120.0;
                    Double committedAlongNow = matchState.committedDistanceM;
                    boolean backward;
                    if (committedAlongNow != null && (bestAlongM < committedAlongNow - 40.0 || reversing)) {
                        backward = true;
                    } else {
                        backward = false;
                    }
                    boolean distant;
                    // Distant means the best candidate's on-route likelihood is below 0.45.
                    if (matchState.onRouteLikelihood(bestDistanceM, sample) < 0.45) {
                        distant = true;
                    } else {
                        distant = false;
                    }
                    boolean commit;
                    // Commit needs all four conditions: stable, not backward, not jumped and not
                    // distant.
                    if (stable && !backward && !jumped && !distant) {
                        commit = true;
                    } else {
                        commit = false;
                    }
                    if (commit) {
                        matchState.committedDistanceM = bestAlongM;
                        matchState.committedFix = sample;
                    }
                    Double committedResult = matchState.committedDistanceM;
                    // The reported distance along the route is the committed one, or the best
                    // candidate's before any commit.
                    double reportedAlongM = committedResult == null ? bestAlongM : committedResult.doubleValue();
                    double likelihood = matchState.onRouteLikelihood(corridorM, sample);
                    double onRoute;
                    if (!backward && !jumped && !(distant && likelihood >= 0.45)) {
                        onRoute = 1.0;
                    } else {
                        onRoute = 0.0;
                    }
                    String rejectReason = backward ? "backward" : jumped ? "jump" : distant ? "distant" : "";
                    // When a fix is rejected but the nearest candidate still looks on-route, the
                    // candidate history is cleared so the next fix starts fresh.
                    if (onRoute < 0.45 && likelihood >= 0.45) {
                        matchState.candidates = new ArrayList<>();
                    }
                    // Confidence: distance term weighted by a heading term.
                    double normalizedDistance = bestDistanceM / Math.max(8.0, scaledAccuracy);
                    double distanceFactor = Math.exp(normalizedDistance * -0.5 * normalizedDistance);
                    double headingFactor;
                    if (bestHeadingDelta != null) {
                        double halfNormalized = bestHeadingDelta / 30.0 * -0.5;
                        // For example, 8 m off with accuracy 8 gives a distance factor of about
                        // 0.61. A 30-degree heading factor of about 0.61 then gives 0.7 + 0.3 ×
                        // 0.61 ≈ 0.88, so a confidence of about 0.54.
                        headingFactor = Math.exp(bestHeadingDelta / 30.0 * halfNormalized);
                    } else {
                        headingFactor = 1.0;
                    }
                    double rawConfidence = (headingFactor * 0.3 + 0.7) * distanceFactor;
                    double confidence = rawConfidence < 0.0 ? 0.0 : rawConfidence > 1.0 ? 1.0 : rawConfidence;
                    double selectedDistanceM = best.distanceM;
                    if (commit) {
                        // A committed fix publishes the point projected onto the route instead of
                        // the raw one.
                        fixLat = best.latitude;
                        fixLon = best.longitude;
                    }
                    ranked.size();
                    Double selectedHeadingDelta = best.headingDelta;
                    match = new MatchResult(commit, ambiguous, reportedAlongM, selectedDistanceM, fixLat, fixLon, confidence, selectedHeadingDelta, corridorM, likelihood, onRoute, rejectReason);
                } else {
                    // With no candidates the ambiguity count still grows, the last committed
                    // distance is reported (0 if none), and the raw position is kept.
                    matchState.candidates = ranked;
                    matchState.previousFix = sample;
                    matchState.selectedSegment = -1;
                    matchState.ambiguousCount++;
                    Double committedAlong = matchState.committedDistanceM;
                    double reportedAlongM = committedAlong == null ? 0.0 : committedAlong.doubleValue();
                    double sampleLat = sample.latitude;
                    double sampleLon = sample.longitude;
                    match = new MatchResult(reportedAlongM, corridorM, sampleLat, sampleLon, corridorM);
                }
            }
            double matchedLon = match.longitude;
            double matchedLat = match.latitude;
            boolean committed = match.committed;
            long matchedElapsedNs = SystemClock.elapsedRealtimeNanos();
            record.matched = true;
            record.matchedMonoNs = matchedElapsedNs;
            lastMatch = match;
            FilterState filterState = progressTracker;
            if (committed) {
                double alongM = match.alongM;
                // Progress only moves forward, and only on commits, capped at the route length.
                if (alongM > filterState.progressM) {
                    filterState.progressM = Math.min(alongM, filterState.totalLength);
                }
            }
            OffRouteState offRoute = mapMatchTracker.update(match, sample, generation, arrivalState.hasArrived(), arrivalState.isCancelled());
            SignalTracker quality = signalTracker;
            int offRouteStatus = offRoute.phase;
            boolean busy = isRouteRequestBusy();
            quality.lastMatchTime = currentWallMs;
            quality.weakSignal = false;
            quality.wasMatched = committed;
            if (committed) {
                quality.lastOnRouteTime = currentWallMs;
            }
            // Phase 0 is passed as 1.
            quality.offRouteCount = offRouteStatus == 0 ? 1 : offRouteStatus;
            quality.rerouting = busy;
            GpsState qualityState = quality.updateState(currentWallMs);
            double progressOffset = progressAlongM = progressTracker.progressM;
            boolean following;
            if (offRoute.phase == 1) {
                following = true;
            } else {
                following = false;
            }
            // The step reported to the runtime is updated only while following, from the progress
            // just copied.
            if (following && Double.isFinite(progressOffset)) {
                updateSdkStep(progressAlongM);
            }
            // Not following publishes the raw fix to the map. A committed fix sends the matched
            // point to the engine. Otherwise the raw fix goes to the map, unless the signal is
            // lost, in which case the smoothed point is sent.
            if (!following) {
                probeMap(record, "raw", location, location.getLatitude(), location.getLongitude(), listenerHeading);
            } else if (committed) {
                Location matchedSdkLocation = new Location(location);
                matchedSdkLocation.setLatitude(matchedLat);
                matchedSdkLocation.setLongitude(matchedLon);
                probeEngine(record, "matched", matchedSdkLocation, listenerHeading);
                if (!headingUpActive) {
                    pushCameraPosition(matchedLat, matchedLon);
                }
            } else if (!signalTracker.isLostSignal()) {
                probeMap(record, "raw", location, location.getLatitude(), location.getLongitude(), listenerHeading);
            } else {
                // Only a real position transform is labelled "filtered".
                probeMap(record, Math.abs(matchLat - location.getLatitude()) < 1e-07 && Math.abs(matchLon - location.getLongitude()) < 1e-07
                        ? "raw" : "filtered", location, smoothedFix.latitude, smoothedFix.longitude, listenerHeading);
            }
            logQualityChange(qualityState, currentWallMs);
            // Kind 0 is posted for the next UI pass when the signal is not lost.
            if (navigationView != null && !signalTracker.isLostSignal()) {
                navigationView.post(new NavigationActionRunnable(this, (byte) 0));
            }
            drawRemainingRoute();
            logFixTrace(record, location, true, match.rejectReason, match, String.valueOf(qualityState));
            logState("offRoute " + mapMatchTracker.describe() + " commit=" + committed + " reject=" + (match.rejectReason.isEmpty() ? "-" : match.rejectReason) + " corridorM=" + Math.round(match.corridorM) + " quality=" + qualityState);
            int offRouteCode = offRoute.phase;
            // Phases 3 and 4 both count as confirmed off-route.
            boolean offRouteConfirmed = offRouteCode == 3 || offRouteCode == 4;
            LaunchQueue launchQueue = this.launchQueue;
            boolean launching;
            synchronized (launchQueue.lock) {
                launching = launchQueue.running;
            }
            // No reroute while a request is running, a replacement is in progress or the vehicle
            // has arrived.
            boolean rerouteBlocked = launching || stateAttrs.isReplacing() || arrivalState.hasArrived();
            Long rerouteAtMs = lastRerouteAt;
            int attemptIndex = this.retryCount;
            if (offRouteConfirmed && !rerouteBlocked) {
                // Back off between reroute attempts: 5 s, 10 s, 20 s, then 30 s.
                if (rerouteAtMs != null) {
                    long sinceRerouteMs = currentWallMs - rerouteAtMs;
                    long[] cooldowns = {5000L, 10000L, 20000L, 30000L};
                    // With no failures yet the wait is 30 s; after 1, 2 or 3 failures it is 5, 10
                    // or 20 s, and 30 s from 4 on. With no earlier reroute there is no wait.
                    if (sinceRerouteMs < (attemptIndex <= 0 ? 30000L : cooldowns[Math.min(attemptIndex, 4) - 1])) {
                        return;
                    }
                }
                logState("offRouteConfirmed selectedDistM=" + Math.round(match.distanceM) + " corridorM=" + Math.round(match.corridorM) + " conf=" + Math.round(match.confidence * 100.0));
                // The reroute starts from the raw fix, not the matched point.
                requestReroute(location.getLatitude(), location.getLongitude(), match.distanceM);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Route results
    // -------------------------------------------------------------------------

    public final void handleRerouteFailure(int generation, String reason) {
        // Results for an older reroute id, or arriving after finish or destroy, are ignored.
        if (isFinishing() || isDestroyed() || generation != requestCounter.get()) return;
        int failures = this.retryCount;
        int category = 1;
        this.retryCount = failures + 1;
        String feedback = "response";
        if (reason != null) {
            // Mapping to feedback keys: stalled and timeout give "timeout"; provider, validation,
            // rate, network and session keep their own name; busy and install keep theirs; a null
            // or unknown reason gives "response".
            switch (reason) {
                case "stalled":
                    category = 0;
                    break;
                case "timeout":
                    break;
                case "provider":
                    category = 2;
                    break;
                case "validation":
                    category = 3;
                    break;
                case "busy":
                    category = 4;
                    break;
                case "rate":
                    category = 5;
                    break;
                case "network":
                    category = 6;
                    break;
                case "install":
                    category = 7;
                    break;
                case "session":
                    category = 8;
                    break;
                default:
                    category = -1;
                    break;
            }
            switch (category) {
                case 0:
                case 1:
                    feedback = "timeout";
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                case 8:
                    feedback = reason;
                    break;
                case 4:
                    feedback = "busy";
                    break;
                case 7:
                    feedback = "install";
                    break;
                default:
                    break;
            }
        }
        lastFeedback = feedback;
        MapMatchTracker tracker = mapMatchTracker;
        OffRouteState offRoute = tracker.state;
        // Rerouting (phase 4) drops back to confirmed off-route (3) with reason reroute_failed, so
        // a later fix can retry after the back-off.
        if (offRoute.phase == 4) {
            tracker.state =
                    new OffRouteState(3, offRoute.confidence, false, "reroute_failed", offRoute.distanceM,
                            offRoute.accuracyM, offRoute.headingDeg);
        }
        logState("rerouteFailed reason=" + reason + " failures=" + this.retryCount);
        long transitionNow = System.currentTimeMillis();
        SignalTracker quality = signalTracker;
        // The busy flag is recomputed, because the failed request may have freed the queue.
        quality.rerouting = isRouteRequestBusy();
        logQualityChange(quality.updateState(transitionNow), transitionNow);
    }

    // -------------------------------------------------------------------------
    // Navigation SDK events
    // -------------------------------------------------------------------------

    @Override
    public final void onSdkRunning() {
        logState("sdkRunning");
    }

    /**
     * Ignored during destroy and after arrival. The gate is set to 1 (IDLE), and the screen exits
     * only when the previous phase was 2.
     */
    @Override
    public final void onSdkFinished() {
        logState("sdkFinished destroying=" + destroying);
        if (destroying) return;
        if (arrivalState.hasArrived()) {
            logState("onNavigationFinished afterArrival");
            return;
        }
        if (navigationGate.getAndSet(1) == 2) {
            exitWithReason("sdk_finished_without_arrival");
        }
    }

    /**
     * Marks the arrival gate cancelled, which stops fix processing while a route is loaded, and
     * resets the off-route tracker. The gate is set to 2, and the screen exits with driver_cancel
     * only when it was already 2.
     */
    @Override
    public final void onSdkCancel() {
        logState("sdkCancel");
        FixGate gate = arrivalState;
        synchronized (gate.lock) {
            gate.cancelled = true;
        }
        mapMatchTracker.reset(generation, "cancel");
        if (navigationGate.getAndSet(2) == 2) exitWithReason("driver_cancel");
    }

    /**
     * Ignored once the activity is going away. Otherwise it records readiness, moves the camera to
     * the best known position, hides loading when a camera position can be built, and tries to
     * start the runtime.
     */
    @Override
    public final void onNavigationReady(boolean isRunning) {
        if (!destroying && !isFinishing() && !isDestroyed()) {
            navigationReady = true;
            logState("onNavigationReady isRunning=" + isRunning);
            pushCurrentLocation();
            if (buildCameraPosition() != null) {
                View view = loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            tryStartRuntime();
        }
    }

    /**
     * Paints the banner. An active local conflict takes over the banner, is announced and may
     * request a reroute; otherwise the next instruction, its distance and its maneuver icon are
     * shown. It does nothing while the signal is lost, since updateStatusText owns the banner
     * then.
     */
    public final void refreshGuidanceUi() {
        if (navigationView == null) return;
        if (signalTracker.isLostSignal()) return;

        RestrictionLimit conflict = activeConflict();
        if (conflict != null) {
            boolean announced = false;
            String title = RouteOptionsFormat.translate("localConflict", language);
            TextView primary = (TextView) findViewById(R.id.tvInstruction);
            TextView secondary = (TextView) findViewById(R.id.tvUpcomingInstruction);
            TextView distance = (TextView) findViewById(R.id.tvDistanceSubtitle);
            if (primary != null) primary.setText(title);
            if (secondary != null) {
                String message = conflict.buildMessage(language);
                double longitude = conflict.longitude;
                double latitude = conflict.latitude;
                // Coordinates are added only when finite and in range, formatted with five
                // decimals in the ROOT locale so the decimal separator is always a dot.
                secondary.setText(message +
                        (Double.isFinite(latitude) && Double.isFinite(longitude)
                                && Math.abs(latitude) <= 90.0
                                && Math.abs(longitude) <= 180.0
                                ? String.format(Locale.ROOT, " \u00b7 %.5f, %.5f",
                                Double.valueOf(latitude), Double.valueOf(longitude)) : ""));
            }
            if (distance != null) distance.setText("");
            hideManeuverView();

            // Announce each conflict once per route and generation.
            String identity = generation + ":" + routeData.fingerprint + ":" + conflict.id;
            // lastConflictKey advances only when speak accepts the utterance. A muted or not-ready
            // synthesizer is tried again on the next refresh.
            if (speechSynthesizer != null && !identity.equals(lastConflictKey)) {
                SpeechSynthesizer announcer = speechSynthesizer;
                String spoken = title + " " + conflict.buildMessage(language);
                String utteranceId = "conflict:".concat(identity);
                // A muted or not-ready voice is skipped; otherwise current speech is stopped,
                // pending items are completed, and then the conflict is played.
                if (!announcer.muted && announcer.ready) {
                    TextToSpeech textToSpeech = announcer.tts;
                    if (textToSpeech != null) {
                        textToSpeech.stop();
                    }
                    announcer.completePending();
                    announced = announcer.playUtterance(spoken, utteranceId);
                }
                if (announced) {
                    lastConflictKey = identity;
                }
            }
            // Each conflict also requests one reroute from the last usable fix, with 0 m off-route
            // distance. At most 16 distinct conflicts do this, none while a request is busy or the
            // gate is terminal. The key is added before requestReroute, so a request that returns
            // early is not retried.
            if (!pendingKeys.contains(identity) && pendingKeys.size() < 16
                    && lastLocation != null
                    && !isRouteRequestBusy()
                    && !navigationGate.isTerminal()
                    && FixValidator.isUsableFix(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    lastLocation.getAccuracy(), lastLocation.getTime(), System.currentTimeMillis(), null, null, null)) {
                pendingKeys.add(identity);
                requestReroute(lastLocation.getLatitude(), lastLocation.getLongitude(), 0.0);
            }
            return;
        }

        // A finite progressAlongM wins. NaN or infinity falls back to the tracker's remaining
        // distance.
        double remaining = Double.isFinite(progressAlongM) ? progressAlongM
                : progressTracker.progressM;
        RouteInstruction next = NavHelper.nextInstruction(buildInstructions(), remaining,
                isNearArrival(), progressTracker.remainingMeters(), routeData.instructionLanguage);
        if (next == null) {
            clearRouteLabels();
            hideManeuverView();
            return;
        }
        currentInstruction = next;

        // The zoom stabilizer is installed once, and only when a map exists.
        if (navigationView != null && getMap() != null) {
            RouteLegRenderer renderer = navigationView.navigationViewState.navigation;
            if (renderer != null && !(renderer.delegate instanceof ZoomStabilizer)) {
                renderer.delegate = new ZoomStabilizer(getMap(),
                        new ActivityCallbacks(this),
                        new NavValueSupplier(this, (byte) 0),
                        new NavValueSupplier(this, (byte) 1));
            }
        }

        TextView primaryText = (TextView) findViewById(R.id.tvInstruction);
        TextView stepText = (TextView) findViewById(R.id.tvUpcomingInstruction);
        TextView distanceText = (TextView) findViewById(R.id.tvDistanceSubtitle);

        final String lang = routeData.instructionLanguage;
        String instructionText = next.instruction;

        if (primaryText != null) {
            // The instruction may span several lines; never clip it.
            primaryText.setSingleLine(false);
            primaryText.setMaxLines(Integer.MAX_VALUE);
            primaryText.setEllipsize(null);
            primaryText.setText(NavHelper.formatInstruction(next, lang));
        }

        if (stepText != null) {
            // A null detail counts as empty.
            String secondaryText = next.detail != null ? next.detail : "";
            if (instructionText != null) {
                // Append the detail line only when it has visible text.
                int length = secondaryText.length();
                int cp;
                for (int off = 0; off < length; off += Character.charCount(cp)) {
                    cp = secondaryText.codePointAt(off);
                    if (!Character.isWhitespace(cp)) {
                        instructionText = instructionText + "\n" + secondaryText;
                        break;
                    }
                }
            } else {
                instructionText = secondaryText;
            }
            stepText.setSingleLine(false);
            // For an "off ramp" the text is never clipped; other types get at most two lines,
            // ending in an ellipsis.
            boolean longLabel = "off ramp".equals(next.type);
            stepText.setMaxLines(longLabel ? Integer.MAX_VALUE : 2);
            stepText.setEllipsize(longLabel ? null : TextUtils.TruncateAt.END);
            stepText.setText(instructionText);
            String trimmed = instructionText;
            boolean hasVisible = false;
            int visLen = trimmed.length();
            for (int off = 0; off < visLen; ) {
                int cp = trimmed.codePointAt(off);
                if (!Character.isWhitespace(cp)) { hasVisible = true; break; }
                off += Character.charCount(cp);
            }
            // The label is hidden when its text has no visible characters.
            stepText.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
        }

        if (distanceText != null) {
            distanceText.setText(NavHelper.formatDistance(next.distance));
        }

        applyManeuverIcon(next.type, next.modifier, next.turnAngle, next.exitNumber);
    }

    /**
     * Classifies the maneuver into a spec code, sets the maneuver view to match, and logs the
     * chosen kind. Type and modifier are trimmed and lower-cased in the ROOT locale first.
     */
    private void applyManeuverIcon(String type, String modifier, Double turnAngle, Integer exit) {
        if (navigationView == null) return;
        View maneuverView = findViewById(R.id.nav_maneuver);
        if (!(maneuverView instanceof ManeuverView)) return;

        ManeuverView maneuver = (ManeuverView) maneuverView;
        String normalizedType;
        if (type == null) {
            normalizedType = "";
        } else {
            normalizedType = type.trim().toLowerCase(Locale.ROOT);
        }
        ManeuverInfo spec;
        if (normalizedType.isEmpty()) {
            spec = new ManeuverInfo(1, "", "", Float.NaN);
        } else {
            String normalizedModifier;
            if (modifier == null) {
                normalizedModifier = "";
            } else {
                normalizedModifier = modifier.trim().toLowerCase(Locale.ROOT);
            }
            // A ramp without a modifier is tested first, so it gets code 3 rather than the code-1
            // branch below.
            if (normalizedModifier.isEmpty()
                    && (normalizedType.equals("off ramp") || normalizedType.equals("on ramp"))) {
                spec = new ManeuverInfo(3, normalizedType, normalizedModifier, Float.NaN);
            } else if (normalizedModifier.isEmpty() && (normalizedType.equals("continue")
                    || normalizedType.equals("turn") || normalizedType.equals("fork")
                    || normalizedType.equals("off ramp") || normalizedType.equals("on ramp")
                    || normalizedType.equals("merge"))) {
                spec = new ManeuverInfo(1, normalizedType, normalizedModifier, Float.NaN);
            } else if (!ManeuverInfo.isRoundabout(normalizedType)) {
                spec = new ManeuverInfo(2, normalizedType, normalizedModifier, Float.NaN);
            } else if (turnAngle != null && Double.isFinite(turnAngle) && !(turnAngle <= 0.0)
                    && !(turnAngle > 360.0)) {
                // Keep the drawn roundabout angle within a readable range.
                float angle = (float) Math.max(60.0, Math.min(300.0, turnAngle.doubleValue()));
                spec = new ManeuverInfo(4, normalizedType, "", angle);
            } else {
                spec = new ManeuverInfo(5, normalizedType, "", Float.NaN);
            }
        }
        int kind = spec.code;
        String iconType = spec.label;
        float degrees = spec.value;
        String iconModifier = spec.modifier;

        switch (StringFormat.ordinal(kind)) {
            case 1:
                // Arrow
                maneuver.setBackground(null);
                maneuver.setManeuverTypeAndModifier(iconType, iconModifier.isEmpty() ? null : iconModifier);
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Junction without a known direction
                maneuver.setManeuverTypeAndModifier("notification", null);
                maneuver.setBackground(maneuver.getContext().getDrawable(R.drawable.nav_maneuver_junction));
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Roundabout with a known exit angle
                maneuver.setBackground(null);
                maneuver.setManeuverTypeAndModifier(iconType, null);
                maneuver.setRoundaboutAngle(degrees);
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Roundabout without an angle, drawn with the exit number
                maneuver.setManeuverTypeAndModifier("notification", null);
                maneuver.setBackground(new RoundedDrawable(maneuver.getContext().getDrawable(R.drawable.nav_maneuver_roundabout), exit));
                maneuver.setVisibility(View.VISIBLE);
                break;
            default:
                maneuver.setBackground(null);
                maneuver.setVisibility(View.INVISIBLE);
                break;
        }
        // Labels follow spec.code: 1 NONE, 2 ARROW, 3 JUNCTION_NEUTRAL, 4 ROUNDABOUT_ANGLE, 5
        // ROUNDABOUT_NEUTRAL. Any other value logs "null".
        String kindLabel = kind != 1
                ? kind != 2
                ? kind != 3 ? kind != 4 ? kind != 5 ? "null" : "ROUNDABOUT_NEUTRAL" : "ROUNDABOUT_ANGLE"
                : "JUNCTION_NEUTRAL" : "ARROW" : "NONE";
        logState("maneuverIcon kind=" + kindLabel + " type=" + iconType +
                " degrees=" + (Float.isNaN(degrees) ? "-" : String.valueOf(Math.round(degrees))));
    }

    /**
     * Clears the origin, then sets it only from a non-blank handoff whose request.origin passes
     * the coordinate check. Any parse error, or a rejected coordinate, leaves both fields null.
     */
    public final void parseRequestOrigin(String response) {
        originLatitude = null;
        originLongitude = null;
        if (response != null) {
            int length = response.length();
            int codePoint;
            for (int offset = 0; offset < length; offset += Character.charCount(codePoint)) {
                codePoint = response.codePointAt(offset);
                if (!Character.isWhitespace(codePoint)) {
                    try {
                        JSONObject origin = new JSONObject(response).getJSONObject("request").getJSONObject("origin");
                        double latitude = origin.getDouble("latitude");
                        double longitude = origin.getDouble("longitude");
                        if (FixValidator.isUsableCoordinate(latitude, longitude, System.currentTimeMillis(),
                                System.currentTimeMillis(), null, null, null)) {
                            originLatitude = latitude;
                            originLongitude = longitude;
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }
            return;
        }
    }

    // Sends the request and, on 401, retries once with a renewed session token.
    public final TaggedHolder postWithSessionRenewal(URL url, String token, JSONObject body, PendingRequest sink,
            long requestGeneration) throws IOException, JSONException {
        // The flag is added to the caller's body object, so the retry below sends it too.
        body.put("extendedApproachGuidance", true);
        HttpURLConnection connection = openPostConnection(url, token, body);
        // Each connection is registered with the pending request as it is opened, the retry
        // included.
        sink.register(new ConnectionHandle(connection, (byte) 9));
        if (connection.getResponseCode() != 401) {
            return new TaggedHolder(connection, token, (byte) 4, false);
        }
        TimedFuture pending = new TimedFuture(requestGeneration);
        SessionCredential renewed = null;
        readToken: {
            String candidate;
            try {
                // A RuntimeException while waiting counts as no renewed token.
                candidate = (String) pending.get();
                if (candidate == null) {
                    break readToken;
                }
            } catch (RuntimeException e) {
                break readToken;
            }
            int length = candidate.length();
            int codePoint;
            for (int offset = 0; offset < length; offset = Character.charCount(codePoint) + offset) {
                codePoint = candidate.codePointAt(offset);
                if (!Character.isWhitespace(codePoint)) {
                    // The renewed token must be non-blank and is stored trimmed.
                    renewed = new SessionCredential(candidate.trim(), (byte) 1);
                    break;
                }
            }
        }
        // The retry happens only while the launch generation is still current; otherwise the first
        // 401 connection is returned.
        if (renewed != null && LaunchRegistry.isCurrent(requestGeneration)) {
            connection.disconnect();
            HttpURLConnection retried = openPostConnection(url, renewed.token, body);
            sink.register(new ConnectionHandle(retried, (byte) 9));
            if (retried.getResponseCode() != 401) {
                String renewedToken = renewed.token;
                Object lock = SharedLocks.session;
                synchronized (lock) {
                    // The stored token is replaced only when this request used the token still
                    // stored, so an older request cannot overwrite a newer token.
                    if (LaunchRegistry.isCurrent(requestGeneration)
                            && (token != null && token.equals(routeData.sessionToken))) {
                        routeData.sessionToken = renewedToken;
                    }
                }
                logState("sessionRenewed");
            }
            // The retried connection and the renewed token are returned even when the retry is
            // also 401; the caller reads and rejects that status.
            return new TaggedHolder(retried, renewed.token, (byte) 4, false);
        }
        return new TaggedHolder(connection, token, (byte) 4, false);
    }

    /**
     * Logs and reacts only when the state actually changed. The line gives the time since the last
     * on-route commit, or -1, the off-route phase and the last reject reason.
     */
    public final void logQualityChange(GpsState state, long now) {
        GpsState previous = this.qualityState;
        if (state != previous) {
            this.qualityState = state;
            boolean lostSignal = signalTracker.isLostSignal();
            StringBuilder builder = new StringBuilder("quality state=").append(state).append(" previous=")
                    .append(previous == null ? "-" : (Object) previous).append(" sinceCommitMs=");
            long committedAt = signalTracker.lastOnRouteTime;
            StringBuilder line = builder.append(committedAt < 0L ? -1L : now - committedAt).append(" phase=")
                    .append(StringFormat.phaseName(mapMatchTracker.state.phase))
                    .append(" reject=");
            MatchResult assessment = lastMatch;
            logState(line.append(assessment != null && !assessment.rejectReason.isEmpty()
                    ? lastMatch.rejectReason : "-").toString());
            // The pending mode reset runs only once the state is no longer a lost-signal state,
            // and only once.
            if (!lostSignal && pendingModeReset) {
                pendingModeReset = false;
                NavigationLocationController controller = getNavigationController();
                if (controller != null) {
                    try {
                        controller.componentState.setMode(8);
                    } catch (RuntimeException ignored) {
                        // The component may already be torn down.
                    }
                }
            }
            View view = navigationView;
            if (view != null) {
                // A TaggedRunnable of kind 7 with the previous state is posted after a change.
                view.post(new TaggedRunnable(this, previous, (byte) 7));
                return;
            }
        }
    }

    /**
     * Publishes the fix to the navigation engine through Probes.run, which is always available to
     * it ("no-engine" names the unavailable case). When the record comes back valid, frame timing
     * records the publish time.
     */
    public final void probeEngine(DeliveryRecord record, String source, Location location, Float bearing) {
        Probes.run(record, source, "engine", location.getLatitude(), location.getLongitude(), true, "no-engine",
                new ProbeResultSink(), new EngineProbe(location, bearing));
        if (record.valid) {
            String sessionId = record.sessionId;
            String activityId = record.activityId;
            int fixIndex = record.fixIndex;
            long publishedNs = record.timestamp;
            this.frameTiming.record(sessionId, activityId, fixIndex, publishedNs);
        }
    }

    /**
     * Publishes the given position to the map through Probes.run. It is available only with a
     * controller, and "no-map" names the case without one. Frame timing is recorded as in
     * probeEngine.
     */
    public final void probeMap(DeliveryRecord record, String source, Location location, double latitude,
            double longitude, Float bearing) {
        NavigationLocationController controller = getNavigationController();
        Probes.run(record, source, "map", latitude, longitude, controller != null, "no-map", new ProbeResultSink(),
                new MapProbe(this, controller, location, bearing));
        if (record.valid) {
            String sessionId = record.sessionId;
            String activityId = record.activityId;
            int fixIndex = record.fixIndex;
            long publishedNs = record.timestamp;
            this.frameTiming.record(sessionId, activityId, fixIndex, publishedNs);
        }
    }

    /**
     * Every finish logs the reason and notifies the plugin before the platform finish runs.
     */
    @Override
    public final void finish() {
        logState("sessionEnd reason=" + finishReason);
        NativeNavigationPlugin.navigationEnded();
        super.finish();
    }

    /** Fills the per-fix trace record and writes it as one "kind=fix" line. */
    public final void logFixTrace(DeliveryRecord record, Location location, boolean accepted, String rejectReason,
                                  MatchResult match, String quality) {
        String provider = location.getProvider();
        record.provider = provider == null ? "" : location.getProvider();
        record.accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.NaN;
        record.speed = location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null;
        record.bearing = location.hasBearing() ? Float.valueOf(location.getBearing()) : null;
        record.bearingAccuracy = Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()
                ? Float.valueOf(location.getBearingAccuracyDegrees()) : null;
        record.accepted = accepted;
        String holdReason = rejectReason;
        record.rejectReason = rejectReason;
        record.quality = quality;
        // The index is read from progressTracker's last match; match only decides whether -1 is
        // written.
        record.segmentIndex = match == null ? -1 : progressTracker.matcher.selectedSegment;
        // With no match, the distance along the route and the corridor are NaN.
        record.alongM = match == null ? Double.NaN : match.alongM;
        record.corridorM = match == null ? Double.NaN : match.corridorM;
        record.progressM = progressTracker.progressM;
        record.committed = match != null && match.committed;
        record.apkVersion = 833;
        record.commitHash = "8ae4534b6ddc3e15538cfbee0e8afe84f8d58b82";
        record.generation = generation;
        record.selectedDistanceM = match != null ? match.distanceM : Double.NaN;
        if (!accepted) {
            // For example, a fix rejected for "jump" gives "fix_jump". An accepted but uncommitted
            // match with reason "backward" gives "segment_backward", an ambiguous one "ambiguous",
            // and one with neither "no_candidate".
            holdReason = "fix_".concat(record.rejectReason);
        } else if (match != null) {
            String segmentId = match.rejectReason;
            if (match.committed) {
                holdReason = "";
            } else if (!segmentId.isEmpty()) {
                holdReason = "segment_".concat(segmentId);
            } else if (match.ambiguous) {
                holdReason = "ambiguous";
            } else {
                holdReason = "no_candidate";
            }
        }
        record.holdReason = holdReason;
        // When nothing held the fix but it was still not published, the publication reason is
        // used, for example "publication_none".
        if (holdReason.isEmpty() && !record.valid) {
            record.holdReason = "publication_".concat(record.reason);
        }
        RouteInstruction painted = this.currentInstruction;
        if (painted != null) {
            String paintedId = painted.id;
            record.paintedId = paintedId == null ? "" : paintedId;
            record.paintedStep = painted.step;
            record.paintedDistanceM = painted.distance;
        }
        try {
            // Banner state: "status" while the signal is lost, "queued" for an active conflict or
            // a next instruction, and "held" when there is none or the lookup throws.
            RestrictionLimit conflict = activeConflict();
            if (signalTracker.isLostSignal()) {
                record.queuedId = String.valueOf(signalTracker.state);
                record.bannerState = "status";
            } else if (conflict != null) {
                double conflictAlongM = conflict.warningFromM;
                record.queuedId = "conflict:" + conflict.id;
                // Distance to a conflict's warning start: a start at 1500 m with progress at 1200
                // m gives 300; a NaN start gives -1.
                record.queuedDistanceM = Double.isFinite(conflictAlongM)
                        ? Math.round(Math.max(0.0, conflictAlongM - progressTracker.progressM)) : -1L;
                record.bannerState = "queued";
            } else {
                RouteData route = this.routeData;
                if (route != null && route.instructionLanguage != null) {
                    double progressM = Double.isFinite(progressAlongM) ? progressAlongM : progressTracker.progressM;
                    RouteInstruction next = NavHelper.nextInstruction(buildInstructions(), progressM, isNearArrival(),
                            progressTracker.remainingMeters(), this.routeData.instructionLanguage);
                    if (next == null) {
                        record.bannerState = "held";
                    } else {
                        String nextId = next.id;
                        record.queuedId = nextId != null ? nextId : "";
                        record.queuedStep = next.step;
                        record.queuedDistanceM = next.distance;
                        record.bannerState = "queued";
                    }
                }
            }
        } catch (RuntimeException e) {
            record.bannerState = "held";
        }
        record.processedMonoNs = SystemClock.elapsedRealtimeNanos();
        Pattern valuePattern = GuidanceTraceFiles.valuePattern;
        boolean hasPublishedPosition = record.valid
                && Double.isFinite(record.latitude) && Double.isFinite(record.longitude);
        // Publication latency is measured from the last completed stage.
        long publishStartNs = record.matched ? record.matchedMonoNs
                : record.filtered ? record.filteredMonoNs : record.receivedMonoNs;
        StringBuilder builder = new StringBuilder();
        Locale locale = Locale.US;
        String sessionId = GuidanceTraceFiles.text(record.sessionId);
        String attemptId = GuidanceTraceFiles.text(record.activityId);
        int fixCount = record.fixIndex;
        long fixTimeMs = record.fixTimeMs;
        long receivedTimeMs = record.receivedTimeMs;
        long fixMonoNs = record.fixMonoNs;
        long receivedMonoNs = record.receivedMonoNs;
        // Wall-clock age is "na" when either time is missing.
        String ageMs = fixTimeMs > 0L && receivedTimeMs > 0L ? Long.toString(receivedTimeMs - fixTimeMs) : "na";
        long fixMono = record.fixMonoNs;
        String monoAgeMs = GuidanceTraceFiles.elapsedMs(fixMono, record.receivedMonoNs, fixMono > 0L);
        String providerText = GuidanceTraceFiles.text(record.provider);
        String accuracyText = GuidanceTraceFiles.number(record.accuracy);
        String speedText = GuidanceTraceFiles.optionalNumber(record.speed);
        String bearingText = GuidanceTraceFiles.optionalNumber(record.bearing);
        String bearingAccuracyText = GuidanceTraceFiles.optionalNumber(record.bearingAccuracy);
        int acceptedFlag = record.accepted ? 1 : 0;
        String rejectText = GuidanceTraceFiles.text(record.rejectReason);
        String qualityText = GuidanceTraceFiles.text(record.quality);
        int segmentIndex = record.segmentIndex;
        String alongText = GuidanceTraceFiles.number(record.alongM);
        String corridorText = GuidanceTraceFiles.number(record.corridorM);
        int committedFlag = record.committed ? 1 : 0;
        String progressText = GuidanceTraceFiles.number(record.progressM);
        String filterMs;
        if (record.filtered) {
            filterMs = GuidanceTraceFiles.elapsedMs(record.receivedMonoNs, record.filteredMonoNs, true);
        } else {
            filterMs = "na";
        }
        String matchMs;
        if (record.matched) {
            matchMs = GuidanceTraceFiles.elapsedMs(record.filtered ? record.filteredMonoNs : record.receivedMonoNs,
                    record.matchedMonoNs, true);
        } else {
            matchMs = "na";
        }
        // Stage times are "na" for stages that never ran.
        String publishMs = record.valid
                ? GuidanceTraceFiles.elapsedMs(publishStartNs, record.timestamp, true) : "na";
        long processedMonoNs = record.processedMonoNs;
        String processMs = GuidanceTraceFiles.elapsedMs(record.receivedMonoNs, processedMonoNs, processedMonoNs > 0L);
        String handoffText = GuidanceTraceFiles.text(record.status);
        String viaText = GuidanceTraceFiles.text(record.hold);
        String skipText = GuidanceTraceFiles.text(record.reason);
        String sourceText = GuidanceTraceFiles.text(record.source);
        int publishedFlag = record.valid ? 1 : 0;
        String rawPosition = GuidanceTraceFiles.coordinates(record.rawLat, record.rawLon);
        String publishedPosition;
        if (hasPublishedPosition) {
            publishedPosition = GuidanceTraceFiles.coordinates(record.latitude, record.longitude);
        } else {
            publishedPosition = "-";
        }
        String queuedText = GuidanceTraceFiles.instructionRef(record.queuedId, record.queuedStep);
        long queuedDistanceM = record.queuedDistanceM;
        String paintedText = GuidanceTraceFiles.instructionRef(record.paintedId, record.paintedStep);
        long paintedDistanceM = record.paintedDistanceM;
        String bannerText = GuidanceTraceFiles.text(record.bannerState);
        StringBuilder line = new StringBuilder("kind=fix sid=");
        line.append(sessionId);
        line.append(" aid=");
        line.append(attemptId);
        line.append(" n=");
        line.append(fixCount);
        line.append(" fixMs=");
        line.append(fixTimeMs);
        line.append(" recvMs=");
        line.append(receivedTimeMs);
        line.append(" fixMonoNs=");
        line.append(fixMonoNs);
        line.append(" recvMonoNs=");
        line.append(receivedMonoNs);
        line.append(" ageMs=");
        StringFormat.appendAll(line, ageMs, " monoAgeMs=", monoAgeMs, " provider=");
        StringFormat.appendAll(line, providerText, " acc=", accuracyText, " spd=");
        StringFormat.appendAll(line, speedText, " brg=", bearingText, " brgAcc=");
        line.append(bearingAccuracyText);
        line.append(" accepted=");
        line.append(acceptedFlag);
        line.append(" reject=");
        StringFormat.appendAll(line, rejectText, " quality=", qualityText, " seg=");
        line.append(segmentIndex);
        line.append(" along=");
        line.append(alongText);
        line.append(" corridor=");
        line.append(corridorText);
        line.append(" commit=");
        line.append(committedFlag);
        line.append(" progress=");
        StringFormat.appendAll(line, progressText, " filterMs=", filterMs, " matchMs=");
        StringFormat.appendAll(line, matchMs, " pubMs=", publishMs, " procMs=");
        StringFormat.appendAll(line, processMs, " handoff=", handoffText, " via=");
        StringFormat.appendAll(line, viaText, " skip=", skipText, " source=");
        line.append(sourceText);
        line.append(" map=");
        line.append(publishedFlag);
        line.append(" raw=");
        StringFormat.appendAll(line, rawPosition, " pub=", publishedPosition, " render=unmeasured queued=");
        // One trace line with the fields in a fixed order. The builder starts empty, so it holds
        // just the line and its tail.
        writeTrace(builder.append(line.append(queuedText).append(" queuedDistM=").append(queuedDistanceM)
                .append(" painted=").append(paintedText).append(" paintedDistM=").append(paintedDistanceM)
                .append(" banner=").append(bannerText).toString()).append(" apk=")
                .append(record.apkVersion).append(" commit=").append(GuidanceTraceFiles.text(record.commitHash))
                .append(" gen=").append(record.generation).append(" holdReason=")
                .append(GuidanceTraceFiles.text(record.holdReason)).append(" selectedDistM=")
                .append(GuidanceTraceFiles.number(record.selectedDistanceM)).append(" filterReset=")
                .append(GuidanceTraceFiles.text(record.smoothingReset)).append(" filterGapMs=")
                .append(record.smoothingGapMs).toString());
    }

    /**
     * Adds or clears the keep-screen-on window flag. A finishing activity always clears it,
     * whatever keepScreenOn says.
     */
    public final void updateKeepScreenOn() {
        Window window = getWindow();
        boolean keepOn = keepScreenOn && !isFinishing();
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Starts one background reroute from the given position and off-route distance. It returns early during
     * shutdown, while fixes are suspended or stopped, when the route has no request, profile or
     * key, or while another route request is busy.
     */
    public final void requestReroute(double latitude, double longitude, double offRouteM) {
        int requestId;
        long generation;
        String fingerprint;
        JSONObject routeRequest;
        String sessionToken;
        String directionsUrl;
        double[] waypointLats;
        double[] waypointLons;
        // Snapshot the route inputs only when no other route request is in flight.
        synchronized (PackageHelper.lock) {
            // Every early return below happens before a request id is taken, so requestCounter
            // moves only for a real attempt.
            if (shuttingDown) {
                return;
            }
            if (arrivalState.isCancelled() || arrivalState.hasArrived()) {
                return;
            }
            RouteData route = this.routeData;
            // A reroute needs the stored request body, session token and directions URL.
            if (route.routeRequest == null || route.sessionToken == null
                    || route.directionsUrl == null) {
                return;
            }
            if (navigationGate.isReplacing()) {
                return;
            }
            LaunchQueue queue = launchQueue;
            boolean running;
            synchronized (queue.lock) {
                running = queue.running;
            }
            if (running) {
                return;
            }
            // The id is taken under the lock, so handleRerouteFailure can compare it with
            // requestCounter.
            requestId = requestCounter.incrementAndGet();
            generation = this.generation;
            RouteData current = this.routeData;
            fingerprint = current.fingerprint;
            routeRequest = current.routeRequest;
            sessionToken = current.sessionToken;
            directionsUrl = current.directionsUrl;
            // The waypoint arrays are cloned so the task keeps its own copy if routeData changes
            // while the request runs.
            waypointLats = current.latitudes.clone();
            waypointLons = this.routeData.longitudes.clone();
        }
        long startedAt = SystemClock.elapsedRealtime();
        LaunchQueue queue = launchQueue;
        RerouteTask task = new RerouteTask(this, requestId, generation, routeRequest, latitude, longitude,
                waypointLats, waypointLons, directionsUrl, sessionToken, startedAt, fingerprint, offRouteM);
        RerouteResultHandler onResult = new RerouteResultHandler(this, requestId);
        PendingRequest pending = null;
        synchronized (queue.lock) {
            // The queue's running flag is checked again under its lock; if another request took
            // the slot after the snapshot, nothing is scheduled and pending stays null.
            if (!queue.running) {
                PendingRequest previous = (PendingRequest) queue.primaryTask;
                if (previous != null) {
                    // A previous primary request, if any, is marked cancelled before this one
                    // replaces it.
                    previous.cancelled = true;
                }
                PendingRequest request = new PendingRequest(queue, generation, 2);
                queue.primaryTask = request;
                queue.running = true;
                request.callback = onResult;
                try {
                    // The request is given up after one minute.
                    request.timeout = ((ScheduledExecutorService) queue.timer)
                            .schedule(new DispatchRunnable(queue, request, (byte) 1), 60000L, TimeUnit.MILLISECONDS);
                    queue.primaryFuture = ((ThreadPoolExecutor) queue.workers)
                            .submit(new QueuedTask(queue, request, task, (byte) 9));
                    pending = request;
                } catch (RejectedExecutionException e) {
                    // A rejected submission completes the request with null, frees the slot and
                    // reports "busy" through the result handler.
                    LaunchQueue.complete(request, null);
                    queue.primaryTask = null;
                    queue.running = false;
                    onResult.accept("busy");
                }
            }
        }
        // The time is stamped even when nothing was scheduled, which restarts the back-off.
        lastRerouteAt = System.currentTimeMillis();
        if (pending == null) {
            return;
        }
        MapMatchTracker tracker = mapMatchTracker;
        OffRouteState banner = tracker.state;
        int state = banner.phase;
        // Confirmed off-route (3) or rerouting (4) becomes rerouting with reason "rerouting";
        // other phases are left as they are.
        if (state == 3 || state == 4) {
            tracker.state = new OffRouteState(4, banner.confidence, false, "rerouting", banner.distanceM,
                    banner.accuracyM, banner.headingDeg);
        }
        long now = System.currentTimeMillis();
        SignalTracker status = signalTracker;
        status.rerouting = isRouteRequestBusy();
        logQualityChange(status.updateState(now), now);
    }

    /**
     * Busy while the queue runs a request or a route replacement is in progress.
     */
    public final boolean isRouteRequestBusy() {
        LaunchQueue queue = launchQueue;
        boolean running;
        synchronized (queue.lock) {
            running = queue.running;
        }
        return running || navigationGate.isReplacing();
    }

    /**
     * Builds the screen, wires the views and observers, then restores a retained session for the
     * same launch or handles the launch intent. Without fine-location permission the screen fails
     * closed.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int sdkInt = Build.VERSION.SDK_INT;
        // Window setup that applies from API 35.
        if (sdkInt >= 35) {
            ObjectsUtil.configureWindow(getWindow());
        }
        this.snapshot = (NavigationSnapshot) new ViewModelHost(this).get(NavigationSnapshot.class);
        // The language is read before any translated label is set.
        language = RouteOptionsFormat.normalizeLanguage(getIntent().getStringExtra("uiLanguage"));
        // Trace lines and snapshots past the 3-day window go before this screen's trace opens.
        executor.execute(new BackgroundTask(this, new File(getFilesDir(), "nav-trace"), null, (byte) 6));
        logLifecycleEvent("activity_create");
        MapLibre.getInstance(getApplicationContext());
        setContentView(R.layout.activity_native_navigation);
        // Back presses go to BackPressCallback.
        getBackPressDispatcher().addCallback(this, new BackPressCallback(this));
        (mapView = (MapView) (navigationView = (NavigationView) findViewById(R.id.nav_view)).findViewById(R.id.navigationMapView)).renderEvents.finishRenderingFrameListeners.add(mapListener);
        // The view found under this id is hidden (8 is GONE).
        View hiddenButton = navigationView.findViewById(R.id.instructionView);
        if (hiddenButton != null) {
            hiddenButton.setVisibility(8);
        }
        View instructionView = navigationView.instructionView.soundLayout;
        ViewGroup voiceSlot = (FrameLayout) findViewById(R.id.voiceMuteBtn);
        // The mute button moves out of the instruction view into its own slot, centred (gravity
        // 17) at its wrap-content size.
        if (instructionView != null && voiceSlot != null) {
            View voiceButton = instructionView.findViewById(R.id.muteBtn);
            if (voiceButton != null) {
                ViewParent parent = voiceButton.getParent();
                if (parent instanceof ViewGroup) {
                    // Move the voice button out of the instruction view into its own slot
                    ((ViewGroup) parent).removeView(voiceButton);
                    voiceButton.setContentDescription(RouteOptionsFormat.translate("voiceChoice", language));
                    voiceSlot.addView(voiceButton, new FrameLayout.LayoutParams(-2, -2, 17));
                }
            }
        }
        loadingView = findViewById(R.id.nav_loading);
        overlayView = findViewById(R.id.nav_arrival_overlay);
        ((TextView) findViewById(R.id.loadingText)).setText(RouteOptionsFormat.translate("loadingRoute", language));
        ((TextView) findViewById(R.id.resumeBtnText)).setText(RouteOptionsFormat.translate("arrived", language));
        ((TextView) findViewById(R.id.closeBtnText)).setText(RouteOptionsFormat.translate("close", language));
        speedText = (TextView) findViewById(R.id.nav_speed);
        View closeButton = (Button) findViewById(R.id.closeBtnText);
        boolean fallbackValue = false;
        if (closeButton != null) {
            closeButton.setOnClickListener(new NavigationClickAction(this, (byte) 0));
        }
        bannerView = findViewById(R.id.nav_voice_banner);
        View bannerActionButton = (Button) findViewById(R.id.speechSettingsBtn);
        if (bannerActionButton != null) {
            bannerActionButton.setOnClickListener(new NavigationClickAction(this, (byte) 1));
        }
        View bannerDismissButton = (Button) findViewById(R.id.extendBtn);
        if (bannerDismissButton != null) {
            bannerDismissButton.setOnClickListener(new NavigationClickAction(this, (byte) 2));
        }
        navigationView.onCreate(bundle);
        View routeOverlay = navigationView.findViewById(R.id.summaryBottomSheet);
        if (routeOverlay != null) {
            routeOverlay.addOnLayoutChangeListener(new LayoutChangeListener());
        }
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            int paddingLeft = contentView.getPaddingLeft();
            int paddingRight = contentView.getPaddingRight();
            int paddingBottom = contentView.getPaddingBottom();
            View topBar = findViewById(R.id.nav_top_bar);
            int topPadding = topBar == null ? 0 : topBar.getPaddingTop();
            InsetsPaddingListener insetsListener = new InsetsPaddingListener(this, paddingLeft, paddingRight, paddingBottom, topBar, topPadding);
            WeakHashMap registry = ViewCompatStore.registry;
            ViewListenerCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
            ViewStateCompat.requestApplyInsets(contentView);
        }
        // Watches the system default TTS engine setting; the observer is removed in onDestroy.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("tts_default_synth"), false, ttsSettingsObserver);
        locationManager = (LocationManager) getSystemService("location");
        // 0 is PERMISSION_GRANTED.
        if (RouteOptionsFormat.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            logState("onCreate");
            // From API 30 the reasons earlier processes exited are logged.
            if (sdkInt >= 30) {
                for (ApplicationExitInfo info : (List<ApplicationExitInfo>) ProcessExitReader.getExitReasons(getSystemService(ActivityManager.class),
                        getPackageName())) {
                    logState("processPreviousExit reason=" + info.getReason() + " timestamp=" + info.getTimestamp()
                            + " status=" + info.getStatus());
                }
            }
            // Restore a session retained across a configuration change for the same launch
            NavigationSnapshot snapshot = this.snapshot;
            if (snapshot != null && snapshot.pending) {
                LaunchRequest savedLaunch = snapshot.launch;
                // A session is restored only when it is still pending, its launch id equals this
                // intent's, and its generation is still current.
                if (savedLaunch != null && Objects.equals(savedLaunch.id, getIntent().getStringExtra("native_navigation_launch_id"))
                        && LaunchRegistry.isCurrent(this.snapshot.generation)) {
                    NavigationSnapshot restored = this.snapshot;
                    // Cleared first, so the snapshot is restored at most once.
                    restored.pending = false;
                    sessionId = restored.sessionId;
                    this.generation = restored.generation;
                    currentLaunch = restored.launch;
                    startPending = restored.startPending;
                    routeData = restored.routeData;
                    lastConflictKey = restored.lastConflictKey;
                    pendingKeys.addAll(restored.pendingKeys);
                    NavigationSnapshot saved = this.snapshot;
                    progressTracker = saved.progressTracker;
                    progress = saved.progress;
                    arrivalState = saved.arrivalState;
                    retryCount = saved.retryCount;
                    lastFeedback = saved.lastFeedback;
                    lastRerouteAt = saved.lastRerouteAt;
                    routeSession = saved.routeSession;
                    mapMatchTracker = saved.mapMatchTracker;
                    smootherState = saved.smootherState;
                    cameraMode = saved.cameraModeHolder;
                    signalTracker = saved.signalTracker;
                    positionTracker = saved.positionTracker;
                    speechSynthesizer = saved.speechSynthesizer;
                    lastLocation = saved.lastLocation;
                    lastMatch = saved.lastMatch;
                    progressAlongM = saved.progressAlongM;
                    parseRequestOrigin(currentLaunch.handoffJson);
                    logState("sessionRestored");
                    // An arrived session shows only the arrival overlay; nothing is restarted.
                    if (arrivalState.hasArrived()) {
                        setLoadingVisible(false);
                        overlayView.setVisibility(0);
                        return;
                    }
                    // A restored route makes startRuntime reattach instead of starting fresh.
                    reattachPending = (DirectionsRouteModel) routeData.route != null ? true : fallbackValue;
                    setLoadingVisible(true);
                    initView();
                    // The route is attached once the map is ready: onNavigationReady starts the
                    // runtime with reattachPending still set, keeping the voice and the fix state.
                    // With a directions route and no recording, the restored state is complete.
                    // Otherwise recovery is queued for this generation, and the failure callback
                    // handles it if that fails.
                    if (reattachPending && !startPending) {
                        return;
                    }
                    long currentGeneration = this.generation;
                    RecoveryCallback recovery = new RecoveryCallback(this);
                    FailureCallback failure = new FailureCallback(this, (byte) 3);
                    launchQueue.schedule(currentGeneration, recovery, failure);
                    return;
                }
            }
            // No restorable session: this is a first launch, so a missing launch fails closed.
            handleLaunchIntent(getIntent(), false);
            return;
        }
        failClosed("location_permission_missing", RouteOptionsFormat.translate("permission", language));
    }

    /**
     * Detaches listeners, retains the session in the snapshot on a configuration change, and
     * otherwise releases voice, location and the shared session. It cancels queued requests and
     * shuts down both queue executors and the trace executor.
     */
    @Override
    public final void onDestroy() {
        boolean retained = true;
        destroying = true;
        isInForeground = false;
        MapView mapView = this.mapView;
        if (mapView != null) {
            MapListener mapListener = this.mapListener;
            mapView.renderEvents.finishRenderingFrameListeners.remove(mapListener);
        }
        logState("activityDestroy recreating=" + isChangingConfigurations() + " finishing=" + isFinishing());
        logLifecycleEvent("activity_destroy");
        // Keep the session in the view model when only the configuration changes
        if (isChangingConfigurations() && !isFinishing()) {
            NavigationSnapshot snapshot = this.snapshot;
            if (snapshot != null) {
                snapshot.sessionId = sessionId;
                snapshot.generation = generation;
                snapshot.launch = currentLaunch;
                snapshot.startPending = startPending;
                snapshot.speechSynthesizer = speechSynthesizer;
                snapshot.lastLocation = lastLocation;
                snapshot.lastMatch = lastMatch;
                snapshot.progressAlongM = progressAlongM;
                snapshot.routeData = routeData;
                snapshot.lastConflictKey = lastConflictKey;
                snapshot.pendingKeys = new HashSet<>(pendingKeys);
                NavigationSnapshot saved = this.snapshot;
                saved.progressTracker = progressTracker;
                saved.progress = progress;
                saved.arrivalState = arrivalState;
                saved.retryCount = retryCount;
                saved.lastFeedback = lastFeedback;
                saved.lastRerouteAt = lastRerouteAt;
                saved.routeSession = routeSession;
                saved.mapMatchTracker = mapMatchTracker;
                saved.smootherState = smootherState;
                saved.cameraModeHolder = cameraMode;
                saved.signalTracker = signalTracker;
                saved.positionTracker = positionTracker;
                // retained is always true, so the snapshot is pending exactly when a launch
                // exists.
                saved.pending = currentLaunch == null ? false : retained;
                SpeechSynthesizer synthesizer = speechSynthesizer;
                if (synthesizer != null) {
                    // The retained synthesizer gets fresh NativeStringConsumer callbacks in place
                    // of the adapters built with this activity.
                    NativeStringConsumer startListener = new NativeStringConsumer();
                    NativeStringConsumer doneListener = new NativeStringConsumer();
                    synthesizer.logConsumer = startListener;
                    synthesizer.errorConsumer = doneListener;
                }
                logState("sessionRetained");
            }
        }
        delayedStartPosted = false;
        View view = navigationView;
        if (view != null) {
            view.removeCallbacks(actionRunnable);
        }
        getContentResolver().unregisterContentObserver(ttsSettingsObserver);
        // The voice is released only on a real finish; across recreation the snapshot keeps it.
        if (speechSynthesizer != null && !isChangingConfigurations()) {
            speechSynthesizer.release();
        }
        stopLocationUpdates();
        // The shared session is cleared only on a real finish.
        if (!isChangingConfigurations()) {
            routeData.activeSession = null;
            Object lock;
            lock = GlobalRouteHolder.lock;
            synchronized (lock) {
                GlobalRouteHolder.current = null;
            }
        }
        LaunchQueue queue = launchQueue;
        synchronized (queue.lock) {
            // Both queued requests and their futures are cancelled and the slots emptied under the
            // queue lock.
            LaunchQueue.cancel((PendingRequest) queue.primaryTask, (Future) queue.primaryFuture);
            LaunchQueue.cancel((PendingRequest) queue.secondaryTask, (Future) queue.secondaryFuture);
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
            navigationView.onDestroy();
        }
        // shutdown, not shutdownNow, so trace writes already queued still complete.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Platform location callback, registered on the GPS fallback path in startLocationTracking.
     */
    @Override
    public final void onLocationChanged(Location location) {
        processLocation(location);
    }

    /**
     * Passes low-memory warnings on to the map view.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        NavigationView view = navigationView;
        if (view != null) {
            view.mapView.onLowMemory();
        }
    }

    /**
     * An intent without a launch id, such as a resume from the notification, only logs. Otherwise
     * the new intent and its language are applied and handled as a replacement, which does not
     * fail closed when the launch is gone.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!intent.hasExtra("native_navigation_launch_id")) {
            logState("sessionNotificationResume");
            return;
        }
        setIntent(intent);
        applyLanguage(language = RouteOptionsFormat.normalizeLanguage(intent.getStringExtra("uiLanguage")));
        logState("onNewIntent");
        handleLaunchIntent(intent, true);
    }

    /**
     * Disables the controller's snapper layer, or the base layer when there is none, and pauses
     * map rendering. Location tracking keeps running.
     */
    @Override
    public final void onPause() {
        logState("activityPause finishing=" + isFinishing());
        logLifecycleEvent("activity_pause");
        isInForeground = false;
        isActive = false;
        NavigationLocationController session = getNavigationController();
        if (session != null) {
            RouteLayerState layer = session.snapper;
            if (layer != null) {
                layer.enabled = false;
            } else {
                session.baseLayer.enabled = false;
            }
        }
        NavigationView view = navigationView;
        if (view != null) {
            MapRenderer renderer = view.mapView.mapRenderer;
            if (renderer != null) {
                renderer.onPause();
            }
        }
        super.onPause();
    }

    /**
     * Provider changes are only written to the trace.
     */
    @Override
    public final void onProviderDisabled(String provider) {
        logLifecycleEvent("provider_disabled_" + provider);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        logLifecycleEvent("provider_enabled_" + provider);
    }

    /**
     * Restarts tracking, which does nothing while a session is already running, resumes rendering,
     * moves the view's lifecycle to RESUMED, and resolves the TTS engine again in case it changed
     * while paused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        logState("activityResume");
        startLocationTracking();
        logLifecycleEvent("activity_resume");
        isInForeground = true;
        NavigationView view = navigationView;
        if (view != null) {
            MapRenderer renderer = view.mapView.mapRenderer;
            if (renderer != null) {
                renderer.onResume();
            }
            LifecycleRegistry lifecycle = view.lifecycleRegistry;
            lifecycle.enforceMainThreadIfNeeded("markState");
            lifecycle.enforceMainThreadIfNeeded("setCurrentState");
            lifecycle.setCurrentState(LifecycleState.RESUMED);
        }
        resolveTtsEngine("resume");
    }

    /**
     * Saves the navigation view's state and the session id into the bundle.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        NavigationView view = navigationView;
        if (view != null) {
            view.onSaveInstanceState(bundle);
        }
        bundle.putString("navigationSessionId", sessionId);
        logState("activitySave");
    }

    /**
     * Passes start to the navigation view.
     */
    @Override
    public final void onStart() {
        super.onStart();
        logState("activityStart");
        logLifecycleEvent("activity_start");
        NavigationView view = navigationView;
        if (view != null) {
            view.onStart();
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {}

    /**
     * Passes stop to the navigation view; location updates are not stopped.
     */
    @Override
    public final void onStop() {
        logState("activityStop finishing=" + isFinishing());
        logLifecycleEvent("activity_stop");
        NavigationView view = navigationView;
        if (view != null) {
            view.onStop();
        }
        super.onStop();
    }

    /**
     * Focus changes are only written to the trace.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        logLifecycleEvent(hasFocus ? "window_focus" : "window_blur");
    }

    /**
     * Makes the zoom stabilizer forget its last zoom (NaN) and time (0), so its next update starts
     * fresh.
     */
    public final void resetZoomState() {
        NavigationView view = navigationView;
        if (view != null) {
            RouteLegRenderer renderer = view.navigationViewState.navigation;
            if (renderer != null) {
                CameraZoomController delegate = renderer.delegate;
                if (delegate instanceof ZoomStabilizer) {
                    ZoomState zoomState = ((ZoomStabilizer) delegate).zoomState;
                    zoomState.zoom = Double.NaN;
                    zoomState.updatedAt = 0L;
                }
            }
        }
    }

    /**
     * Rebuilds all progress state for the current routeData. routeData and routeSession must be
     * set before this is called.
     */
    public final void resetRouteProgress() {
        // Resets matcher history, rebuilds both cumulative distance tables, recomputes step end
        // offsets and clears per-route flags and the announced cache.
        FilterState filter = progressTracker;
        RouteData routeData = this.routeData;
        double[] latitudes = routeData.latitudes;
        double[] longitudes = routeData.longitudes;
        MatchState matcher = filter.matcher;
        matcher.candidates = new ArrayList<>();
        matcher.committedDistanceM = null;
        matcher.committedFix = null;
        matcher.previousFix = null;
        matcher.ambiguousCount = 0;
        matcher.selectedSegment = -1;
        matcher.lookup = null;
        int length = latitudes.length;
        int otherLength = longitudes.length;
        double distance = 0.0;
        // The polyline must have matching lat and lon lengths and at least 2 points; otherwise the
        // matcher gets empty arrays and matching is skipped.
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
                // Cumulative distance per vertex: segments of 100 m and 250 m give [0, 100, 350].
                cumulative[index] = previousTotal + GeoMath.distanceMeters(previousLat, lons[previous], lats[index], lons[index]);
                index++;
            }
            double total = cumulative[cumulative.length - 1];
            // The block lookup of bounding boxes is built from the same polyline, so the
            // per-32-segment pruning in processLocation matches these arrays.
            matcher.lookup = new DispatchHandler(lats, matcher.longitudes);
        } else {
            matcher.latitudes = new double[0];
            matcher.longitudes = new double[0];
            matcher.cumulative = new double[0];
        }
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
                cumulative[index] = previousTotal + GeoMath.distanceMeters(previousLat, lons[previous], lats[index], lons[index]);
                index++;
            }
            // The total length caps progress, and progress restarts at 0.
            filter.totalLength = cumulative[cumulative.length - 1];
            filter.progressM = 0.0;
        } else {
            filter.latitudes = new double[0];
            filter.longitudes = new double[0];
            filter.cumulative = new double[0];
            filter.progressM = 0.0;
            filter.totalLength = 0.0;
        }
        // Cumulative distance at the end of every step of every leg
        StatsTracker stats = progress;
        DirectionsRouteModel route = this.routeData.route;
        ArrayList offsets = stats.stepOffsets;
        offsets.clear();
        // -1 for every index means nothing has been reported yet, so the first updateSdkStep
        // always reports.
        stats.stepIndex = -1;
        stats.legIndex = -1;
        stats.pendingStep = -1;
        stats.pendingLeg = -1;
        if (route != null) {
            List legs = route.legs;
            if (legs != null) {
                Double previousLat = null;
                Double previousLon = null;
                for (int legIndex = 0; legIndex < legs.size(); legIndex++) {
                    RouteLeg leg = (RouteLeg) legs.get(legIndex);
                    if (leg != null) {
                        List steps = leg.steps;
                        if (steps != null) {
                            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                                RouteStep step = (RouteStep) steps.get(stepIndex);
                                ArrayList lats = new ArrayList<>();
                                ArrayList lons = new ArrayList<>();
                                if (step != null) {
                                    PackageHelper.decodeGeometry(step.geometry, lats, lons);
                                }
                                int point = 0;
                                while (point < lats.size()) {
                                    Double lat = (Double) lats.get(point);
                                    double latValue = lat;
                                    Double lon = (Double) lons.get(point);
                                    double lonValue = lon;
                                    // The previous point carries over between steps and legs, so
                                    // each offset is cumulative from the route start.
                                    if (previousLat != null && previousLon != null) {
                                        distance += GeoMath.distanceMeters(previousLat, previousLon, latValue, lonValue);
                                    }
                                    point++;
                                    previousLat = lat;
                                    previousLon = lon;
                                }
                                // Stores the end distance of each step with its leg and step
                                // index; updateSdkStep and stepEndDistance read these.
                                offsets.add(new IndexedRatio(distance, legIndex, stepIndex));
                            }
                        }
                    }
                }
            }
        }
        lastMatch = null;
        progressAlongM = Double.NaN;
        cameraMoving = false;
        eventBus = null;
        arrivalRecorded = false;
        routeEventFired = false;
        RouteSession session = routeSession;
        long currentGeneration = this.generation;
        String routeKey = this.routeData.fingerprint;
        session.generation = currentGeneration;
        session.routeKey = routeKey;
        // The announced cache now belongs to this generation and fingerprint.
        session.cache.clear();
    }

    /**
     * Shows or hides the loading screen (0 VISIBLE, 8 GONE) and keeps loadingState.active in step
     * with it.
     */
    public final void setLoadingVisible(boolean isLoading) {
        int visible = 0;
        EventLog state = loadingState;
        int shown;
        if (isLoading) {
            shown = 1;
            state.active = true;
        } else {
            state.active = false;
            shown = 0;
        }
        View loadingScreen = loadingView;
        if (loadingScreen != null) {
            loadingScreen.setVisibility(shown == 0 ? 8 : visible);
        }
        logState(isLoading ? "showLoading" : "hideLoading");
    }

    /**
     * INVISIBLE (4), not GONE, so the icon's space in the layout is kept.
     */
    public final void hideManeuverView() {
        if (navigationView != null) {
            View maneuverView = findViewById(R.id.nav_maneuver);
            if (maneuverView != null) {
                maneuverView.setVisibility(4);
            }
        }
    }

    /**
     * Maps a voice status to a translated banner message and shows the banner. "engine" and "init"
     * share a message; unknown statuses get the missing-voice text.
     */
    public final void showVoiceStatus(String status) {
        if (bannerView != null && !isFinishing()) {
            TextView textView = (TextView) findViewById(R.id.nav_voice_banner_message);
            if (textView != null) {
                String currentUiLanguage = language;
                textView.setText("saved".equals(status) ? RouteOptionsFormat.translate("voiceSavedMissing", currentUiLanguage)
                        : "mismatch".equals(status) ? RouteOptionsFormat.translate("voiceMismatch", currentUiLanguage)
                        : "unverified".equals(status) ? RouteOptionsFormat.translate("voiceUnverified", currentUiLanguage)
                        : !"engine".equals(status) && !"init".equals(status)
                        ? "voice".equals(status) ? RouteOptionsFormat.translate("voiceNotSet", currentUiLanguage) : RouteOptionsFormat.translate("voiceMissing", currentUiLanguage)
                        : RouteOptionsFormat.translate("voiceEngineMissing", currentUiLanguage));
            }
            bannerView.setVisibility(0);
        }
    }

    /**
     * Re-translates the fixed labels and button texts after the language changes.
     */
    public final void applyLanguage(String lang) {
        ((TextView) findViewById(R.id.closeBtnText)).setText(RouteOptionsFormat.translate("close", lang));
        ((TextView) findViewById(R.id.loadingText)).setText(RouteOptionsFormat.translate("loadingRoute", lang));
        ((TextView) findViewById(R.id.resumeBtnText)).setText(RouteOptionsFormat.translate("arrived", lang));
        View voiceSlot = findViewById(R.id.voiceMuteBtn);
        View muteButton = voiceSlot.findViewById(R.id.muteBtn);
        if (muteButton != null) muteButton.setContentDescription(RouteOptionsFormat.translate("voiceChoice", lang));
        Button settingsButton = findViewById(R.id.speechSettingsBtn);
        if (settingsButton != null) settingsButton.setText(RouteOptionsFormat.translate("voiceSettings", lang));
        Button extendButton = findViewById(R.id.extendBtn);
        if (extendButton != null) extendButton.setText(RouteOptionsFormat.translate("dismiss", lang));
    }

    /**
     * Starts one location session: it keeps the screen on, starts the foreground service, then
     * prefers fused updates from Play Services once a second and falls back to the platform GPS
     * provider. If no source attaches, the guard and source are reset so a later call can try
     * again.
     */
    public final void startLocationTracking()
    {
        if (RouteOptionsFormat.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) return;
        var lm = locationManager;
        if (lm == null) return;

        keepScreenOn = true;
        updateKeepScreenOn();
        try
        {
            // The service receives the language and session id; a RuntimeException starting it is
            // only logged, and tracking goes on.
            var service = new Intent(this, NativeNavigationService.class)
                    .putExtra("uiLanguage", language)
                    .putExtra("sessionId", sessionId);
            if (Build.VERSION.SDK_INT >= 26)
            {
                ForegroundServices.start(this, service);
            }
            else
            {
                startService(service);
            }
        }
        catch (RuntimeException exception)
        {
            logState("foregroundUnavailable exception=".concat(exception.getClass().getSimpleName()));
        }

        LocationTracker tracker = locationTracker;
        TrackerCallback callback = new TrackerCallback(this);
        EventLog guard = tracker.startGuard;
        boolean attached;
        boolean alreadyStarted;
        // Only one tracking session may run at a time
        synchronized (guard)
        {
            alreadyStarted = guard.active;
            guard.active = true;
        }
        if (alreadyStarted)
        {
            attached = false;
        }
        else
        {
            // The new generation is handed to the fused callback and failure listener.
            int generation = tracker.generation + 1;
            tracker.generation = generation;
            tracker.locationManager = lm;
            tracker.listener = this;
            boolean playServicesReady;
            try
            {
                // 0 means Play Services is available at the required version; a throw counts as
                // unavailable.
                playServicesReady = PlayServicesAvailability.INSTANCE.check(this, PlayServicesVersion.MIN_VERSION) == 0;
            }
            catch (RuntimeException exception)
            {
                playServicesReady = false;
            }
            boolean useGps;
            attached = false;
            if (playServicesReady)
            {
                // Prefer fused location from Play Services
                tracker.source.select(true, true);
                boolean fusedStarted = false;
                if (RouteOptionsFormat.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED)
                {
                    LocationRequest request;
                    try
                    {
                        int apiVersion = LocationApiInfo.VERSION;
                        tracker.fusedClient = new FusedLocationClient(this, null, FusedLocationClient.LOCATION_API,
                                NoApiOptions.INSTANCE, ApiSettings.DEFAULT);
                        tracker.fusedCallback = new NavLocationCallback(tracker, generation, callback);
                        // These checks repeat the argument rules of the request builder for the
                        // fixed values passed below.
                        ParameterErrors.checkArgument("intervalMillis must be greater than or equal to 0", 1000L >= 0L);
                        ParameterErrors.checkPriority(100);
                        ParameterErrors.checkArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                                500L >= 0L);
                        // High accuracy, one second interval; the max update delay defaults to the interval
                        request = new LocationRequest(100, 1000L, 500L, 1000L, Long.MAX_VALUE,
                                Long.MAX_VALUE, Integer.MAX_VALUE, 0.0F, false,
                                -1L == -1L ? 1000L : -1L, 0, 0, false, new WorkSource(null), null);
                    }
                    catch (RuntimeException exception)
                    {
                        request = null;
                    }
                    if (request != null)
                    {
                        try
                        {
                            TaskResult task = tracker.fusedClient.requestLocationUpdates(request, tracker.fusedCallback,
                                    Looper.getMainLooper());
                            // The failure listener is bound to this generation and added to the
                            // task on the main thread, then notified at once if the task is
                            // already complete.
                            FusedFailureListener onFailure = new FusedFailureListener(tracker, this, generation);
                            MainThreadExecutor mainThread = TaskExecutorHolder.MAIN_THREAD;
                            task.listenerQueue.add(new FailureListenerEntry(mainThread, onFailure));
                            task.notifyIfComplete();
                            fusedStarted = true;
                        }
                        catch (RuntimeException ignored)
                        {
                        }
                    }
                    // A failed fused start releases the fused client before any fallback.
                    if (!fusedStarted)
                    {
                        tracker.stopFused();
                    }
                }
                if (fusedStarted)
                {
                    attached = true;
                    useGps = false;
                }
                else if (!tracker.source.allowsGpsFallback())
                {
                    // When the source allows no GPS fallback, the guard and source are reset, so
                    // this call attaches nothing and a later call may retry.
                    guard.reset();
                    tracker.source.clear();
                    useGps = false;
                }
                else
                {
                    useGps = true;
                }
            }
            else
            {
                tracker.source.select(false, false);
                useGps = true;
            }
            // Fall back to the platform GPS provider
            if (useGps)
            {
                if (LocationTracker.startGpsUpdates(this, lm, this))
                {
                    attached = true;
                }
                else
                {
                    // When GPS also fails, everything is released so a later call can retry.
                    tracker.stopFused();
                    guard.reset();
                    tracker.source.clear();
                }
            }
        }

        StringBuilder builder = new StringBuilder("locationStart attached=").append(attached).append(" source=");
        CameraModeHolder source = locationTracker.source;
        String label;
        synchronized (source)
        {
            int mode = source.mode;
            // Source modes 1, 2 and 3 print as NONE, FUSED and GPS.
            label = mode != 1 ? mode != 2 ? mode != 3 ? "null" : "GPS" : "FUSED" : "NONE";
        }
        logState(builder.append(label).toString());
    }

    /**
     * Outside lost signal it repaints guidance; in a lost-signal state it clears the route labels,
     * sets the status label and hides the icon.
     */
    public final void updateStatusText() {
        if (navigationView == null) return;
        if (!signalTracker.isLostSignal()) {
            refreshGuidanceUi();
            return;
        }

        clearRouteLabels();
        TextView status = findViewById(R.id.tvStatusLabel);
        String text;
        GpsState state = signalTracker.state;
        if (state == GpsState.OFF_ROUTE) {
            // The failure detail is shown only when a reroute has failed and no request is
            // running.
            if (lastFeedback != null && !isRouteRequestBusy()) {
                String lang = language;
                String key = lastFeedback == null ? "response" : lastFeedback;
                String detail;
                switch (key) {
                    case "timeout":
                    case "stalled":
                        // Each array is indexed by languageIndex for the UI language.
                        detail = (new String[]{
                                "Przeliczanie przekroczy\u0142o czas oczekiwania",
                                "Route recalculation timed out",
                                "Recalcularea traseului a dep\u0103\u0219it timpul de a\u0219teptare",
                                "\u041f\u0435\u0440\u0435\u0440\u0430\u0445\u0443\u043d\u043e\u043a \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443 \u043f\u0435\u0440\u0435\u0432\u0438\u0449\u0438\u0432 \u0447\u0430\u0441 \u043e\u0447\u0456\u043a\u0443\u0432\u0430\u043d\u043d\u044f",
                                "Mar\u0161ruto perskai\u010diavimo laikas baig\u0117si",
                                "\u0412\u0440\u0435\u043c\u0435\u0442\u043e \u0437\u0430 \u043f\u0440\u0435\u0438\u0437\u0447\u0438\u0441\u043b\u044f\u0432\u0430\u043d\u0435 \u0438\u0437\u0442\u0435\u0447\u0435",
                                "Tidsavbrudd ved ruteberegning",
                                "Tidsgr\u00e4nsen f\u00f6r omber\u00e4kning \u00f6verskreds"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "busy":
                        detail = (new String[]{
                                "Przeliczanie trasy jest zaj\u0119te",
                                "Route recalculation is busy",
                                "Recalcularea traseului este ocupat\u0103",
                                "\u041f\u0435\u0440\u0435\u0440\u0430\u0445\u0443\u043d\u043e\u043a \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0443 \u0437\u0430\u0439\u043d\u044f\u0442\u0438\u0439",
                                "Mar\u0161ruto perskai\u010diavimas u\u017eimtas",
                                "\u041f\u0440\u0435\u0438\u0437\u0447\u0438\u0441\u043b\u044f\u0432\u0430\u043d\u0435\u0442\u043e \u043d\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0430 \u0435 \u0437\u0430\u0435\u0442\u043e",
                                "Ruteberegningen er opptatt",
                                "Ruttber\u00e4kningen \u00e4r upptagen"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "rate":
                        detail = (new String[]{
                                "Us\u0142uga tras ogranicza liczb\u0119 zapyta\u0144",
                                "Routing service request limit reached",
                                "S-a atins limita de cereri a serviciului de rutare",
                                "\u0414\u043e\u0441\u044f\u0433\u043d\u0443\u0442\u043e \u043b\u0456\u043c\u0456\u0442\u0443 \u0437\u0430\u043f\u0438\u0442\u0456\u0432 \u0434\u043e \u0441\u043b\u0443\u0436\u0431\u0438 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432",
                                "Pasiektas mar\u0161rut\u0173 paslaugos u\u017eklaus\u0173 limitas",
                                "\u0414\u043e\u0441\u0442\u0438\u0433\u043d\u0430\u0442 \u0435 \u043b\u0438\u043c\u0438\u0442\u044a\u0442 \u043d\u0430 \u0437\u0430\u044f\u0432\u043a\u0438\u0442\u0435 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438",
                                "Rutetjenestens foresp\u00f8rselsgrense er n\u00e5dd",
                                "Ruttj\u00e4nstens anropsgr\u00e4ns har n\u00e5tts"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "network":
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 po\u0142\u0105czy\u0107 z us\u0142ug\u0105 tras",
                                "Could not connect to the routing service",
                                "Nu s-a putut conecta la serviciul de rutare",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0437\u2019\u0454\u0434\u043d\u0430\u0442\u0438\u0441\u044f \u0437\u0456 \u0441\u043b\u0443\u0436\u0431\u043e\u044e \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432",
                                "Nepavyko prisijungti prie mar\u0161rut\u0173 paslaugos",
                                "\u041d\u044f\u043c\u0430 \u0432\u0440\u044a\u0437\u043a\u0430 \u0441 \u0443\u0441\u043b\u0443\u0433\u0430\u0442\u0430 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438",
                                "Kunne ikke koble til rutetjenesten",
                                "Kunde inte ansluta till ruttj\u00e4nsten"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "provider":
                        detail = (new String[]{
                                "Us\u0142uga tras jest chwilowo niedost\u0119pna",
                                "Routing service temporarily unavailable",
                                "Serviciul de rutare este temporar indisponibil",
                                "\u0421\u043b\u0443\u0436\u0431\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0456\u0432 \u0442\u0438\u043c\u0447\u0430\u0441\u043e\u0432\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430",
                                "Mar\u0161rut\u0173 paslauga laikinai nepasiekiama",
                                "\u0423\u0441\u043b\u0443\u0433\u0430\u0442\u0430 \u0437\u0430 \u043c\u0430\u0440\u0448\u0440\u0443\u0442\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435 \u0435 \u0434\u043e\u0441\u0442\u044a\u043f\u043d\u0430",
                                "Rutetjenesten er midlertidig utilgjengelig",
                                "Ruttj\u00e4nsten \u00e4r tillf\u00e4lligt otillg\u00e4nglig"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "session":
                        detail = null;
                        break;
                    case "install":
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 uruchomi\u0107 nowej trasy",
                                "Could not start the new route",
                                "Noul traseu nu a putut fi pornit",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0438 \u043d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
                                "Nepavyko prad\u0117ti naujo mar\u0161ruto",
                                "\u041d\u043e\u0432\u0438\u044f\u0442 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0441\u0435 \u0441\u0442\u0430\u0440\u0442\u0438\u0440\u0430",
                                "Kunne ikke starte den nye ruten",
                                "Kunde inte starta den nya rutten"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    case "validation":
                        detail = (new String[]{
                                "Nie potwierdzono nowej trasy dla tego pojazdu",
                                "No new route verified for this vehicle",
                                "Nu s-a confirmat un traseu nou pentru acest vehicul",
                                "\u041d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u0434\u043b\u044f \u0446\u044c\u043e\u0433\u043e \u0430\u0432\u0442\u043e\u043c\u043e\u0431\u0456\u043b\u044f \u043d\u0435 \u043f\u0456\u0434\u0442\u0432\u0435\u0440\u0434\u0436\u0435\u043d\u043e",
                                "Naujas mar\u0161rutas \u0161iai transporto priemonei nepatvirtintas",
                                "\u041d\u0435 \u0435 \u043f\u043e\u0442\u0432\u044a\u0440\u0434\u0435\u043d \u043d\u043e\u0432 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u0437\u0430 \u0442\u043e\u0432\u0430 \u043f\u0440\u0435\u0432\u043e\u0437\u043d\u043e \u0441\u0440\u0435\u0434\u0441\u0442\u0432\u043e",
                                "Ingen ny rute er bekreftet for dette kj\u00f8ret\u00f8yet",
                                "Ingen ny rutt har bekr\u00e4ftats f\u00f6r detta fordon"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                    default:
                        detail = (new String[]{
                                "Nie uda\u0142o si\u0119 odczyta\u0107 nowej trasy",
                                "Could not read the new route",
                                "Noul traseu nu a putut fi citit",
                                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u0438 \u043d\u043e\u0432\u0438\u0439 \u043c\u0430\u0440\u0448\u0440\u0443\u0442",
                                "Nepavyko nuskaityti naujo mar\u0161ruto",
                                "\u041d\u043e\u0432\u0438\u044f\u0442 \u043c\u0430\u0440\u0448\u0440\u0443\u0442 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0441\u0435 \u043f\u0440\u043e\u0447\u0435\u0442\u0435",
                                "Kunne ikke lese den nye ruten",
                                "Kunde inte l\u00e4sa den nya rutten"})[RouteOptionsFormat.languageIndex(lang)];
                        break;
                }
                // An expired session replaces the off-route message instead of extending it
                text = detail == null
                        ? RouteOptionsFormat.translate("sessionExpired", lang)
                        : RouteOptionsFormat.translate("offRoute", lang) + " \u2014 " + detail;
            } else {
                String lang = language;
                // Off-route with no failure detail shows the retry label once a reroute has
                // failed, and the plain off-route label otherwise.
                String key = retryCount > 0 && !isRouteRequestBusy() ? "retryRoute" : "offRoute";
                text = RouteOptionsFormat.translate(key, lang);
            }
        } else {
            String lang = language;
            // Other states are chosen by their ordinal; an unlisted state leaves text null.
            switch (state.ordinal()) {
                case 6:
                    text = RouteOptionsFormat.translate("noSignal", lang);
                    break;
                case 5:
                    text = RouteOptionsFormat.translate("weakGps", lang);
                    break;
                case 4:
                    text = RouteOptionsFormat.translate("rerouting", lang);
                    break;
                case 3:
                    text = RouteOptionsFormat.translate("offRoute", lang);
                    break;
                case 2:
                    text = RouteOptionsFormat.translate("uncertain", lang);
                    break;
                default:
                    text = null;
                    break;
            }
        }
        // The fixed literal is used only when no text was chosen.
        if (status != null) status.setText(text != null ? text : "Niepewna pozycja");
        hideManeuverView();
    }

    /**
     * Builds the instruction records for the current leg; the result is cached until the route or leg changes.
     */
    public final List<SegmentRecord> buildInstructions() {
        DirectionsRouteModel currentRoute = routeData.route;
        int currentIndex = Math.max(0, progress.legIndex);
        // The cache is reused when the route object and the leg index are unchanged.
        if (activeSteps != null && route == currentRoute && activeIndex == currentIndex) {
            return activeSteps;
        }
        ArrayList<SegmentRecord> records = new ArrayList<>();
        
        int legIndex = Math.max(0, progress.legIndex);
        ArrayList<SegmentRecord> finalResult;
        List<RouteStep> steps = null;
        if (currentRoute != null && currentRoute.legs != null && legIndex < currentRoute.legs.size()) {
            RouteLeg leg = currentRoute.legs.get(legIndex);
            steps = leg.steps;
        }
        if (steps != null) {
            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                RouteStep step = steps.get(stepIndex);
                // Steps without a maneuver are skipped, while records keep the real step index.
                if (step == null || step.maneuver == null) {
                    continue;
                }
                
                String type = step.maneuver.type == null ? null : step.maneuver.type.name;
                List<IntersectionEntry> ints = step.intersections;
                
                int displayIndex = stepIndex;
                if (stepIndex >= 0 && stepIndex + 1 < steps.size()) {
                    double clusterDistance = 0;
                    double maxShort = 0;
                    int nextIndex = stepIndex + 1;
                    // Collects the run of following steps that are plain or straight "continue"
                    // steps, not ferries, each longer than 0 m and shorter than 100 m.
                    while (nextIndex < steps.size()) {
                        RouteStep candidate = steps.get(nextIndex);
                        if (candidate == null || candidate.maneuver == null) break;
                        
                        String candidateType = candidate.maneuver.type == null ? null : candidate.maneuver.type.name;
                        if (candidateType == null || !"continue".equals(candidateType)) break;
                        
                        String candidateModifier = candidate.maneuver.modifier == null ? null : candidate.maneuver.modifier.value;
                        if (candidateModifier != null && !candidateModifier.isEmpty() && !"straight".equals(candidateModifier)) break;
                        
                        if ("ferry".equals(candidate.mode)) break;
                        if (!(candidate.distance > 0 && candidate.distance < 100)) break;
                        
                        clusterDistance += steps.get(nextIndex).distance;
                        maxShort = Math.max(maxShort, steps.get(nextIndex).distance);
                        nextIndex++;
                    }
                    
                    // Without a merge the instruction is shown for the following step
                    displayIndex = stepIndex + 1;
                    // When such a run exists and does not reach the end of the leg, the step after
                    // it is examined.
                    if (nextIndex != stepIndex + 1 && nextIndex != steps.size()) {
                        RouteStep candidate = steps.get(nextIndex);
                        if (candidate != null) {
                            boolean isFerry = "ferry".equals(candidate.mode);
                            boolean isImportant = false;
                            
                            if (!isFerry && candidate.maneuver != null && candidate.maneuver.type != null) {
                                switch (candidate.maneuver.type.name) {
                                    case "turn":
                                    case "notification":
                                    case "merge":
                                    case "rotary":
                                    case "off ramp":
                                    case "on ramp":
                                    case "arrive":
                                    case "depart":
                                    case "fork":
                                    case "roundabout":
                                        isImportant = true;
                                        break;
                                }
                            }
                            
                            // Only a ferry, or one of the listed maneuver types, can move the
                            // display to the step after the run.
                            if (isFerry || isImportant) {
                                RouteStep futureStep = steps.get(nextIndex);
                                boolean preferNextMode = false;
                                
                                // preferNextMode is set when the run's longest step is under 10 m,
                                // or under 30 m when the next step is a roundabout or rotary.
                                if (maxShort < 10) {
                                    preferNextMode = true;
                                } else if (maxShort < 30 && futureStep != null && futureStep.maneuver != null && futureStep.maneuver.type != null) {
                                    String futureType = futureStep.maneuver.type.name;
                                    if ("roundabout".equals(futureType) || "rotary".equals(futureType)) {
                                        preferNextMode = true;
                                    }
                                }
                                
                                RouteStep curStep = steps.get(stepIndex);
                                List<IntersectionEntry> curInts = curStep == null ? null : curStep.intersections;
                                boolean shouldUseCurrent = false;
                                
                                if (curInts != null && !curInts.isEmpty() && curInts.get(curInts.size() - 1).maneuver != null && curInts.get(curInts.size() - 1).maneuver.type != null && futureStep.maneuver != null && futureStep.maneuver.type != null) {
                                    String exitType = curInts.get(curInts.size() - 1).maneuver.type.name;
                                    String nextType = futureStep.maneuver.type.name;
                                    // The display moves to the step after the run when that step's
                                    // type equals the type of the current step's last intersection
                                    // and the run is under 100 m, or when preferNextMode is set.
                                    // For example, steps of 40 m and 35 m (75 m in total) before a
                                    // turn move the display to that turn.
                                    if (exitType.equals(nextType) && (clusterDistance < 100 || preferNextMode)) {
                                        shouldUseCurrent = true;
                                    } else {
                                        shouldUseCurrent = false;
                                    }
                                } else {
                                    shouldUseCurrent = preferNextMode;
                                }
                                
                                if (shouldUseCurrent) {
                                    displayIndex = nextIndex;
                                }
                            }
                        }
                    }
                }
                // One record per intersection that has a maneuver.
                if (ints != null && !ints.isEmpty()) {
                    for (int intIndex = 0; intIndex < ints.size(); intIndex++) {
                        IntersectionEntry intersection = ints.get(intIndex);
                        if (intersection.maneuver == null) continue;
                        
                        String intersectionType = intersection.maneuver.type == null ? null : intersection.maneuver.type.name;
                        
                        boolean fromCurrent = false;
                        if (intIndex == 0) {
                            boolean currentIsRoundabout = ManeuverInfo.isRoundabout(type);
                            boolean nextIsRoundabout = ManeuverInfo.isRoundabout(intersectionType);
                            // The first intersection of a roundabout step leading into a
                            // roundabout stays with the current step, unless it is the only
                            // intersection and the display step is itself a roundabout.
                            if (currentIsRoundabout && nextIsRoundabout) {
                                if (ints.size() > 1 || displayIndex == stepIndex) {
                                    fromCurrent = true;
                                } else {
                                    RouteStep nextRoundabout = steps.get(displayIndex);
                                    String nextRoundaboutType = nextRoundabout == null || nextRoundabout.maneuver == null || nextRoundabout.maneuver.type == null ? null : nextRoundabout.maneuver.type.name;
                                    if (ManeuverInfo.isRoundabout(nextRoundaboutType)) {
                                        fromCurrent = false;
                                    } else {
                                        fromCurrent = true;
                                    }
                                }
                            }
                        }
                        
                        int sourceStepIndex = fromCurrent ? stepIndex : displayIndex;
                        // The approach distance is the start distance of the step the record is
                        // shown for.
                        double approach = progress.stepStartDistance(legIndex, sourceStepIndex);
                        
                        SegmentRecord record = new SegmentRecord(stepIndex, type, intersection.maneuver.instruction, intersectionType, step.maneuver.location.coords[1], step.maneuver.location.coords[0], intersection.distance, intersection.maneuver.modifier == null ? null : intersection.maneuver.modifier.value, intersection.maneuver.exitNumber, approach, intersection.exitManeuver == null ? null : intersection.exitManeuver.instruction, sourceStepIndex);
                        
                        RouteStep sourceStep = steps.get(sourceStepIndex);
                        if (ManeuverInfo.isRoundabout(intersectionType)) {
                            String sourceType = sourceStep == null || sourceStep.maneuver == null || sourceStep.maneuver.type == null ? null : sourceStep.maneuver.type.name;
                            if (ManeuverInfo.isRoundabout(sourceType)) {
                                // Inside a roundabout, the exit number comes from the source step,
                                // sanitized.
                                record.exitNumber = ManeuverInfo.sanitizeExitNumber(sourceStep.maneuver.exitNumber);
                            }
                        }
                        
                        if (fromCurrent) {
                            record.approachDistance = progress.stepStartDistance(legIndex, stepIndex);
                            // The tolerant limit is the second intersection's position when there
                            // is one, else the end of the step.
                            record.tolerantLimit = ints.size() > 1 ? CameraMath.spanDistance(progress, legIndex, stepIndex, step.distance, ints.get(1).distance) : progress.stepEndDistance(legIndex, stepIndex);
                        } else if (intIndex > 0) {
                            record.approachDistance = CameraMath.spanDistance(progress, legIndex, stepIndex, step.distance, intersection.distance);
                        }
                        
                        records.add(record);
                    }
                }
            }
            // A copy, so the roundabout pass can replace entries while the original records still
            // serve as sources.
            finalResult = new ArrayList<>(records);
            ArrayList<double[]> legCoords = new ArrayList<>();
            
            // Second pass: coordinates of earlier steps accumulate in legCoords, so each
            // roundabout step sees the path that leads into it.
            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                RouteStep step = steps.get(stepIndex);
                ArrayList<double[]> geomCoords = new ArrayList<>();
                
                if (step != null) {
                    ArrayList<Double> lats = new ArrayList<>();
                    ArrayList<Double> lngs = new ArrayList<>();
                    PackageHelper.decodeGeometry(step.geometry, lats, lngs);
                    for (int coordIndex = 0; coordIndex < lats.size(); coordIndex++) {
                        geomCoords.add(new double[]{lngs.get(coordIndex), lats.get(coordIndex)});
                    }
                }
                
                if (step != null && step.maneuver != null && step.maneuver.type != null && ManeuverInfo.isRoundabout(step.maneuver.type.name)) {
                    // Build enterCoords: points accumulated from the previous steps
                    double[][] enterCoords = legCoords.toArray(new double[0][]);
                    // Build exitCoords: points of the current step geometry
                    double[][] exitCoordsRaw = geomCoords.toArray(new double[0][]);
                    
                    TurnInfo turn = null;
                    // Needs at least 2 points before the step and 2 within it.
                    if (enterCoords != null && exitCoordsRaw != null && !(enterCoords.length < 2) && !(exitCoordsRaw.length < 2)) {
                        // Points are projected relative to the first point of the roundabout step.
                        double[] reference = exitCoordsRaw[0];
                        
                        // Build enter path: walk backwards until it reaches a length of 320
                        ArrayList<double[]> enterList = new ArrayList<>();
                        double enterDistance = 0;
                        
                        for (int iCoord = enterCoords.length - 1; iCoord >= 0; iCoord--) {
                            double[] projected = CameraUpdates.project(reference, enterCoords[iCoord]);
                            if (!enterList.isEmpty()) {
                                double[] first = enterList.get(0);
                                enterDistance += Math.hypot(first[0] - projected[0], first[1] - projected[1]);
                            }
                            enterList.add(0, projected);
                            // The walk stops once 320 units of projected length have been
                            // collected.
                            if (enterDistance >= 320) break;
                        }
                        double[][] enterPath = enterList.toArray(new double[0][]);
                        
                        // Build exit path: walk forward until it reaches a length of 40
                        ArrayList<double[]> exitList = new ArrayList<>();
                        double exitDistance = 0;
                        
                        for (double[] coord : exitCoordsRaw) {
                            double[] projected = CameraUpdates.project(reference, coord);
                            if (!exitList.isEmpty()) {
                                double[] last = exitList.get(exitList.size() - 1);
                                exitDistance += Math.hypot(projected[0] - last[0], projected[1] - last[1]);
                            }
                            exitList.add(projected);
                            // The exit walk stops after 40 units.
                            if (exitDistance >= 40) break;
                        }
                        double[][] exitPathArray = exitList.toArray(new double[0][]);
                        
                        PathPoint[] enterPathPoints = CameraUpdates.toPathPoints(enterPath);
                        // When the paths are joined, the exit path's first point is dropped.
                        int totalLen = enterPath.length + Math.max(0, exitPathArray.length - 1);
                        double[][] combined = new double[totalLen][];
                        System.arraycopy(enterPath, 0, combined, 0, enterPath.length);
                        if (exitPathArray.length > 1) {
                            System.arraycopy(exitPathArray, 1, combined, enterPath.length, exitPathArray.length - 1);
                        }
                        PathPoint[] fullPath = CameraUpdates.toPathPoints(combined);
                        
                        if (enterPathPoints != null && fullPath != null && !(enterPathPoints.length < 2)) {
                            double enterLength = 0;
                            for (PathPoint p : enterPathPoints) enterLength += p.length;
                            
                            double fullLength = 0;
                            for (PathPoint p : fullPath) fullLength += p.length;
                            
                            double exitReach = fullLength - enterLength;
                            // At least 10 units of exit are needed; the heading after the turn is
                            // sampled min(20, exit - 1) past the entry, so an exit of 50 samples
                            // 20 in.
                            if (!(exitReach < 10)) {
                                double targetOffset = enterLength + Math.min(20, exitReach - 1);
                                Double headingAfter = CameraUpdates.pointAt(fullPath, targetOffset);
                                if (headingAfter != null) {
                                    int startIdx = -1;
                                    // The scan starts at the first path point at or past the entry
                                    // distance.
                                    for (int pIdx = 0; pIdx < fullPath.length; pIdx++) {
                                        if (fullPath[pIdx].offset >= enterLength - 0.000001) {
                                            startIdx = pIdx;
                                            break;
                                        }
                                    }
                                    if (startIdx >= 0) {
                                        boolean turnStarted = false;
                                        double anyDirChanges = 0;
                                        double anyDirChangeStart = 0;
                                        Double turnOffset = null;
                                        // Cleared when the scan stops in a way that rules out a turn
                                        boolean evaluate = true;
                                        // The scan walks backward at most 300 before the entry.
                                        // The turn must begin within 20 with a drop below -8, and
                                        // the scan stops at a reversal above 8 or after 20
                                        // straight. It aborts on a drop below -60, and drops below
                                        // -2 are added up.
                                        for (; startIdx > 0; startIdx--) {
                                            double pointOffset = fullPath[startIdx].offset;
                                            double distIn = enterLength - pointOffset;
                                            if (distIn > 300) break;
                                            
                                            double bearingDiff = fullPath[startIdx].heading - fullPath[startIdx - 1].heading;
                                            if (!turnStarted) {
                                                if (!(bearingDiff < -8)) {
                                                    if (distIn > 20) {
                                                        evaluate = false;
                                                        break;
                                                    }
                                                    continue;
                                                }
                                                turnStarted = true;
                                            }
                                            
                                            if (bearingDiff > 8) {
                                                break;
                                            } else if (bearingDiff < -60) {
                                                evaluate = false;
                                                break;
                                            } else if (bearingDiff < -2) {
                                                anyDirChanges += -bearingDiff;
                                                turnOffset = pointOffset;
                                                anyDirChangeStart = 0;
                                            } else {
                                                anyDirChangeStart += fullPath[startIdx - 1].length;
                                                if (anyDirChangeStart > 20) {
                                                    break;
                                                }
                                            }
                                        }
                                        
                                        // A turn needs at least 25 degrees in total and enough
                                        // path for the sample 45 before it.
                                        if (evaluate && turnOffset != null && !(anyDirChanges < 25)) {
                                            double nearOffset = turnOffset - 15;
                                            double farOffset = turnOffset - 45;
                                            if (!(farOffset < 0)) {
                                                Double headingNear = CameraUpdates.pointAt(fullPath, nearOffset);
                                                Double headingFar = CameraUpdates.pointAt(fullPath, farOffset);
                                                if (headingNear != null && headingFar != null) {
                                                    double turnWin = headingAfter - headingNear;
                                                    double preTurn = headingAfter - headingFar;
                                                    // The headings 15 and 45 before the turn must differ
                                                    // by at most 30, so the approach is roughly
                                                    // straight. With headingNear = 0 and a heading after of 30,
                                                    // turnDeg is 150.
                                                    if (!(Math.abs(turnWin - preTurn) > 30)) {
                                                        double turnDeg = 180 - turnWin;
                                                        if (!(turnDeg <= 0)) {
                                                            // The turn angle is capped at 360, and the distance
                                                            // is how far before the entry the turn begins.
                                                            turn = new TurnInfo((int) Math.round(Math.min(360, turnDeg)), enterLength - turnOffset);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                    if (turn != null) {
                        // endDistance is where the roundabout step starts; startDistance is the
                        // turn's distance before that.
                        double endDistance = progress.stepStartDistance(legIndex, stepIndex);
                        double startDistance = endDistance - turn.distance;
                        int exitFromIndex = stepIndex;
                        double exitStartDistance = startDistance;
                        
                        for (int exitIdx = stepIndex - 1; exitIdx >= 0; exitIdx--) {
                            double distance = progress.stepStartDistance(legIndex, exitIdx);
                            // Earlier steps are searched back to 12 before startDistance for a
                            // right turn (not a ferry) starting at or before startDistance; its
                            // record then takes the roundabout description too.
                            if (distance < startDistance - 12) {
                                exitFromIndex = stepIndex;
                                exitStartDistance = startDistance;
                                break;
                            }
                            
                            RouteStep cand = steps.get(exitIdx);
                            if (cand != null && cand.maneuver != null && cand.maneuver.type != null) {
                                String candType = cand.maneuver.type.name;
                                String candModifier = cand.maneuver.modifier == null ? null : cand.maneuver.modifier.value;
                                if (distance <= startDistance && "turn".equals(candType) && "right".equals(candModifier) && !"ferry".equals(cand.mode)) {
                                    exitFromIndex = exitIdx;
                                    exitStartDistance = distance;
                                    break;
                                }
                            }
                        }
                        
                        SegmentRecord source = null;
                        for (SegmentRecord r : records) {
                            // The source is the first roundabout record built for this step.
                            if (r.index == stepIndex && ManeuverInfo.isRoundabout(r.unit)) {
                                source = r;
                                break;
                            }
                        }
                        
                        if (source != null) {
                            for (int resultIdx = 0; resultIdx < finalResult.size(); resultIdx++) {
                                SegmentRecord existing = finalResult.get(resultIdx);
                                boolean isThisRoundabout = existing.index == stepIndex && ManeuverInfo.isRoundabout(existing.unit);
                                boolean isExitSource = exitFromIndex < stepIndex && existing.index == exitFromIndex && "turn".equals(existing.unit) && "right".equals(existing.note);
                                
                                // The roundabout's record and the right-turn record are replaced
                                // with copies carrying the roundabout text, the computed angle,
                                // the exit window from exitStartDistance to endDistance, and a
                                // limit 8 past the end.
                                if (isThisRoundabout || isExitSource) {
                                    SegmentRecord updated = new SegmentRecord(existing.id, existing.ref, source.code, source.unit, existing.latitude, existing.longitude, existing.distanceMeters, source.note, turn.angle, endDistance, source.title, stepIndex);
                                    updated.exitNumber = source.exitNumber;
                                    updated.minSpeed = exitStartDistance;
                                    updated.maxSpeed = endDistance;
                                    updated.approachDistance = existing.approachDistance;
                                    updated.tolerantLimit = endDistance + 8;
                                    finalResult.set(resultIdx, updated);
                                }
                            }
                        }
                    }
                }
                
                legCoords.addAll(geomCoords);
            }
        } else {
            finalResult = records;
        }
        // The result is cached with the route and leg index it was built for.
        activeSteps = finalResult;
        route = currentRoute;
        activeIndex = currentIndex;
        return finalResult;
    }

    /**
     * True for an empty or whitespace-only string, tested by code point. Callers check null first.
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
     * Claims the launch named by the intent and resets every per-launch state before scheduling
     * the route fetch. A missing or already claimed launch fails closed on a first launch; on a
     * replacement launch it is only logged.
     */
    public final void handleLaunchIntent(Intent intent, boolean replacementLaunch) {
        if (intent == null) {
            if (!replacementLaunch) {
                failClosed("launch_missing_or_process_recreated", RouteOptionsFormat.translate("launchExpired", this.language));
                return;
            }
        } else {
            String launchId = intent.getStringExtra("native_navigation_launch_id");
            AtomicLong atomicLong = LaunchRegistry.counter;
            LaunchRequest launchRequest = null;
            if (launchId != null && !isBlank(launchId)) {
                AtomicReference pendingLaunch = LaunchRegistry.current;
                launchRequest = (LaunchRequest) pendingLaunch.get();
                if (launchRequest != null && launchRequest.id.equals(launchId)) {
                    // Claim the pending launch unless another caller took it first.
                    while (!pendingLaunch.compareAndSet(launchRequest, null)) {
                        if (pendingLaunch.get() != launchRequest) {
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
                this.startPending = true;
                this.launchStartedAt = SystemClock.elapsedRealtime();
                this.generation = launchRequest.generation;
                this.shuttingDown = false;
                this.lastConflictKey = null;
                // A new launch forgets earlier conflict announcements and their reroutes.
                this.pendingKeys.clear();
                String refreshToken = launchRequest.refreshToken;
                String anonKey = launchRequest.anonKey;
                long timestampMillis = launchRequest.generation;
                Object lock = GlobalRouteHolder.lock;
                synchronized (lock) {
                    // A shared session is kept only when both tokens are non-blank, and they are
                    // stored trimmed. Otherwise it is cleared so no earlier launch's session
                    // outlives this one.
                    if (refreshToken != null && !isBlank(refreshToken) && anonKey != null && !isBlank(anonKey)) {
                        GlobalRouteHolder.current = new SessionCredential(refreshToken.trim(), anonKey.trim(), timestampMillis);
                    } else {
                        GlobalRouteHolder.current = null;
                    }
                }
                FixGate fixGate = this.arrivalState;
                long launchGeneration = launchRequest.generation;
                synchronized (fixGate.lock) {
                    // The arrival gate moves to the new generation with all flags cleared, so
                    // arrivals of the previous launch no longer count.
                    fixGate.generation = launchGeneration;
                    fixGate.cancelled = false;
                    fixGate.arrived = false;
                    fixGate.completed = false;
                }
                this.mapMatchTracker.reset(launchRequest.generation, "start");
                boolean routeShown = this.runtimeStarted;
                RouteSession routeSession = this.routeSession;
                long sessionGeneration = launchRequest.generation;
                // With a route already shown, the cache survives only if its key matches the
                // current routeData fingerprint; just the start time moves. Without a route, the key
                // comes from the launch and the cache is always emptied.
                if (routeShown) {
                    String fingerprint = this.routeData.fingerprint;
                    if (!Objects.equals(routeSession.routeKey, fingerprint)) {
                        routeSession.generation = sessionGeneration;
                        routeSession.routeKey = fingerprint;
                        routeSession.cache.clear();
                    } else {
                        routeSession.generation = sessionGeneration;
                    }
                } else {
                    String routeKey = launchRequest.routeKey;
                    routeSession.generation = sessionGeneration;
                    routeSession.routeKey = routeKey;
                    routeSession.cache.clear();
                }
                SmootherState smootherState = this.smootherState;
                // The smoother and heading filter forget old samples, so the first fix of this
                // launch resets them.
                smootherState.initialized = false;
                smootherState.lastElapsedNanos = -1L;
                this.lastMatch = null;
                this.cameraMoving = false;
                this.headingUpActive = false;
                this.weakFix = false;
                this.lastSpeedShownAt = null;
                this.lastFixLat = null;
                this.lastFixLon = null;
                this.lastLocation = null;
                HeadingFilter headingFilter = this.headingFilter;
                headingFilter.heading = null;
                headingFilter.lastUpdateMs = 0L;
                this.lastFixAt = null;
                this.lastElapsedNanos = null;
                parseRequestOrigin(launchRequest.handoffJson);
                // Bumping the counter makes handleRerouteFailure ignore results of reroutes
                // started before this launch.
                this.requestCounter.incrementAndGet();
                this.lastRerouteAt = null;
                this.retryCount = 0;
                this.lastFeedback = null;
                boolean replaceExisting = this.runtimeStarted;
                logState("launchAccepted replaceExisting=" + replaceExisting);
                setLoadingVisible(true);
                startLocationTracking();
                initView();
                pushCurrentLocation();
                // The fetch runs through the launch queue for this generation, with LaunchRunnable
                // as the work and LaunchCallback as the second handler.
                this.launchQueue.schedule(launchRequest.generation, new LaunchRunnable(this, launchRequest), new LaunchCallback(this, launchRequest, (byte) 0));
                logState("startHttpSubmitted");
                return;
            }
            logState("launchMissing replacementLaunch=" + replacementLaunch);
            if (!replacementLaunch) {
                failClosed("launch_missing_or_process_recreated", RouteOptionsFormat.translate("launchExpired", this.language));
            }
        }
    }

    /**
     * Bumps the tracker generation, clears the source, stops fused and platform updates, resets
     * the guard and clears the relay target. The foreground service is stopped only on a real
     * finish, not during recreation.
     */
    public final void stopLocationUpdates() {
        logState("locationStop recreating=" + isChangingConfigurations());
        LocationTracker tracker = this.locationTracker;
        tracker.generation++;
        tracker.source.clear();
        tracker.stopFused();
        LocationManager locationManager = tracker.locationManager;
        if (locationManager != null) {
            NativeNavigationActivity listener = tracker.listener;
            if (listener != null) {
                try {
                    locationManager.removeUpdates(listener);
                } catch (SecurityException ignored) {
                }
            }
        }
        tracker.locationManager = null;
        tracker.listener = null;
        tracker.startGuard.reset();
        LocationRelay.shared.target = null;
        if (!isChangingConfigurations()) {
            stopService(new Intent(this, NativeNavigationService.class));
        }
    }

    /**
     * Moves the camera to the best known fix. With none, null coordinates let the camera builder
     * fall back to the origin or the route.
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
     * Reports to the runtime the step that contains the given progress, moving forward only.
     * Offsets are step end distances: with [120, 480, 900], progress 300 picks index 1 and 1000
     * picks the last.
     */
    public final void updateSdkStep(double fraction) {
        ArrayList offsets = this.progress.stepOffsets;
        LegStep legStep = null;
        if (!offsets.isEmpty() && Double.isFinite(fraction)) {
            int size = offsets.size();
            double[] ratios = new double[size];
            for (int i = 0; i < offsets.size(); i++) {
                ratios[i] = ((IndexedRatio) offsets.get(i)).ratio;
            }
            // Pick the first step whose ratio lies beyond the clamped fraction, else the last one.
            int index;
            if (size != 0 && Double.isFinite(fraction)) {
                double clamped = Math.max(0.0d, fraction);
                index = size - 1;
                for (int i = 0; i < size; i++) {
                    if (i == size - 1 || clamped < ratios[i]) {
                        index = i;
                        break;
                    }
                }
            } else {
                index = -1;
            }
            if (index >= 0) {
                IndexedRatio indexedRatio = (IndexedRatio) offsets.get(index);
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
        int reportedLeg = statsTracker.legIndex;
        // The same step is reported again only when a different pending step is recorded; a step
        // behind the reported one is never reported.
        if (leg == reportedLeg && step == statsTracker.stepIndex) {
            int pendingLeg = statsTracker.pendingLeg;
            if (pendingLeg < 0 || pendingLeg == leg && statsTracker.pendingStep == step) {
                return;
            }
        } else if (reportedLeg > leg || reportedLeg == leg && statsTracker.stepIndex > step) {
            return;
        }
        NavigationView navigationView = this.navigationView;
        if (navigationView != null) {
            try {
                // Indices are stored only after the runtime accepted the step, so a failed report
                // is retried on the next fix.
                navigationView.navigationViewState.navigation.reportStep(leg, step);
                StatsTracker current = this.progress;
                current.legIndex = leg;
                current.stepIndex = step;
                logState("sdkStep leg=" + leg + " step=" + step);
            } catch (RuntimeException e) {
                logState("sdkStepFailed leg=" + leg + " step=" + step);
            }
        }
    }

    /**
     * Moves the camera only in camera mode 1 without heading-up. Accuracy is the last fix's; with
     * none, 12 m is assumed when a position is given, and null when it is not. The move is
     * immediate, not animated.
     */
    public final void pushCameraPosition(Double latitude, Double longitude) {
        if (!this.headingUpActive && this.cameraMode.mode == 1) {
            NavigationLocationController navigationController = getNavigationController();
            if (navigationController != null) {
                long currentTimeMillis = System.currentTimeMillis();
                Location location = this.lastLocation;
                Float accuracy = location != null && location.hasAccuracy() ? Float.valueOf(this.lastLocation.getAccuracy()) : latitude != null ? Float.valueOf(12.0f) : null;
                Long fixAt = this.lastFixAt;
                long fixTime = fixAt != null ? fixAt.longValue() : currentTimeMillis;
                Double originLat = this.originLatitude;
                Double originLon = this.originLongitude;
                RouteData routeData = this.routeData;
                CameraPosition position = CameraMath.buildPosition(latitude, longitude, accuracy, fixTime, originLat, originLon, routeData.latitudes, routeData.longitudes, currentTimeMillis);
                if (position != null) {
                    this.cameraUpdating = true;
                    try {
                        MapLibreMap map = navigationController.mapLibreMap;
                        CameraMove cameraMove = CameraUpdates.forPosition(position);
                        map.notifyDeveloperAnimationListeners();
                        map.transform.moveCamera(map, cameraMove, null);
                    } catch (RuntimeException ignored) {
                    } finally {
                        this.cameraUpdating = false;
                    }
                }
            }
        }
    }

    /**
     * Writes a lifecycle trace line with the session, activity, event, generation, wall and
     * monotonic times, and the screen and focus state.
     */
    public final void logLifecycleEvent(String event) {
        PowerManager powerManager = (PowerManager) getSystemService("power");
        String sid = this.sessionId;
        long gen = this.generation;
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        boolean interactive = powerManager != null && powerManager.isInteractive();
        // 0x80 is the keep-screen-on window flag.
        boolean screenFlag = (getWindow().getAttributes().flags & 0x80) != 0;
        boolean hasWindowFocus = getWindow().getDecorView().hasWindowFocus();
        Pattern valuePattern = GuidanceTraceFiles.valuePattern;
        // Each free-text value goes through text; numbers and booleans are written as
        // they are. Wall-clock and monotonic times are both recorded.
        writeTrace("kind=lifecycle sid=" + GuidanceTraceFiles.text(sid) + " aid=" + GuidanceTraceFiles.text(this.activityId) + " event=" + GuidanceTraceFiles.text(event) + " apk=833 commit="
                + GuidanceTraceFiles.text("8ae4534b6ddc3e15538cfbee0e8afe84f8d58b82") + " gen=" + gen + " atMs=" + currentTimeMillis
                + " monoNs=" + elapsedRealtimeNanos + " interactive=" + interactive + " screenFlag=" + screenFlag + " focus="
                + hasWindowFocus);
    }
}
