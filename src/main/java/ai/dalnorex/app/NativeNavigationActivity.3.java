package ai.dalnorex.app;
import android.location.Location;
import android.location.LocationListener;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.f;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute;
import unnamed.ActionRunnable;
import unnamed.NearestPointTracker;
import unnamed.HeadingUtil;
import unnamed.LocationCallbacks;
import unnamed.NavigationOptionsBuilder;
import unnamed.RouteFailureTask;
import unnamed.NavigationSession;
import unnamed.NavigationOptions;
import unnamed.NavigationNotifier;
import unnamed.TaggedHolder;
import unnamed.GpsState;
import unnamed.TtsController;
import unnamed.SignalTracker;
import unnamed.TtsSettingsObserver;
import unnamed.NavigationActionRunnable;
import unnamed.RouteSession;
import unnamed.NavigationCallbackAdapter;
import unnamed.SessionToken;
import unnamed.StatsTracker;
import unnamed.PlaybackListener;
import unnamed.DirectionsRouteModel;
import unnamed.RouteStepPlugin;
import unnamed.HeadingFilter;
import unnamed.ActivityListener;
import unnamed.EventLog;
import unnamed.NavigationHost;
import unnamed.RouteEventListener;
import unnamed.LaunchRequest;
import unnamed.LaunchRegistry;
import unnamed.FrameTimingState;
import unnamed.NativeNavigator;
import unnamed.RouteRequest;
import unnamed.RouteStartTask;
import unnamed.GeoMath;
import unnamed.StepInfo;
import unnamed.GlobalRouteHolder;
import unnamed.ThemeHelper;
import unnamed.RouteStepStore;
import unnamed.NavigationPlugin;
import unnamed.StepLookupResult;
import unnamed.BaseMapActivity;
import unnamed.StateAttributes;
import unnamed.CameraDefaults;
import unnamed.CameraMath;
import unnamed.RouteData;
import unnamed.NavigationCameraOptions;
import unnamed.FilterState;
import unnamed.Logger3;
import unnamed.CameraModeHolder;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public boolean headingUpActive;
    public Double cameraBearing;
    public Double cameraTilt;
    public DirectionsRouteModel route;
    public TtsController routeCalculator;
    public volatile boolean active;
    public NavigationView navigationView;
    public View loadingView;
    public View overlayView;
    public GpsState guidanceState;
    public boolean isFirstRun;
    public boolean hasLocationPermission;
    public boolean delayedStartPosted;
    public String currentLanguage;
    public boolean hasRoute;
    public boolean isLoading;
    public MapView mapView;
    public boolean routeOptionEnabled;
    public NativeNavigator nativeNavigator;
    public LaunchRequest currentLaunch;
    public boolean isInForeground;
    public boolean isGpsEnabled;
    public long generation;
    public long lastEventTime;
    public final StateAttributes navigationGate = new StateAttributes((byte) 3);
    public final EventLog loadingState = new EventLog();
    public FilterState progressTracker = new FilterState();
    public StatsTracker routeProgressTracker = new StatsTracker();
    public final HeadingFilter headingFilter;
    public RouteSession locationHelper;
    public SignalTracker commitState;
    public CameraModeHolder cameraMode;
    public final AtomicInteger requestCounter;
    public String language;
    public final TtsSettingsObserver contentObserver;
    public final ActionRunnable arrivalRunnable;
    public RouteData geometry;
    public String sessionId;
    public final FrameTimingState frameTiming;
    public final ExecutorService executor;
    public final HashSet pendingKeys;

    public final void startRuntime(
            DirectionsRouteModel routeModel,
            String routeKey,
            List waypoints,
            String language,
            String instructionText) {
        // Any missing input ends the start with only a log line; no state is changed and no
        // failure is posted.
        if (navigationView == null || routeModel == null || routeKey == null || language == null || waypoints == null) {
            Logger3.error("verified route is incomplete");
            return;
        }
        TtsController calculator;
        // With isInForeground set and a controller present, the existing TtsController is kept and
        // only its two callbacks are replaced. Otherwise the old controller is shut down before a
        // new one is built for the given language.
        if (isInForeground && routeCalculator != null) {
            calculator = routeCalculator;
            NavigationCallbackAdapter progressCalculator = new NavigationCallbackAdapter(this, (byte) 0);
            NavigationCallbackAdapter errorCallback = new NavigationCallbackAdapter(this, (byte) 2);
            calculator.initCallback = progressCalculator;
            calculator.statusCallback = errorCallback;
        } else {
            TtsController srcRouteCalculator = routeCalculator;
            if (srcRouteCalculator != null) {
                srcRouteCalculator.shutdown();
            }
            calculator = new TtsController(
                this,
                language,
                new NavigationCallbackAdapter(this, (byte) 0),
                new NavigationCallbackAdapter(this, (byte) 1)
            );
            routeCalculator = calculator;
        }
        calculator.playbackListener = new PlaybackListener(this);
        resolveTtsEngine("start");
        // A blank instruction text is passed on as null
        String localizedInstruction = null;
        if (instructionText != null) {
            int length = instructionText.length();
            int codePoint;
            for (int i = 0; i < length; i += Character.charCount(codePoint)) {
                codePoint = instructionText.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    localizedInstruction = instructionText;
                    break;
                }
            }
        }
        RouteRequest tracker = new RouteRequest(routeKey, waypoints, language, localizedInstruction);
        // The route is copied field by field so the new model carries the RouteRequest and
        // language, and the caller's model is left as it was.
        DirectionsRouteModel requestRoute = new DirectionsRouteModel(
                routeModel.geometry,
                routeModel.legs,
                routeModel.distance,
                routeModel.duration,
                routeModel.weight,
                routeModel.durationTypical,
                routeModel.weightName,
                tracker,
                language);
        CameraDefaults defaults = CameraMath.defaults;
        NavigationCameraOptions cameraOptions = new NavigationCameraOptions(
                30.0, 40.0, 1.0, 25.0, 10.0, false, false, 40.0, 50.0, 50.0, 50.0, 20.0, defaults);
        NavigationOptionsBuilder builder = new NavigationOptionsBuilder();
        builder.simulateRoute = false;
        // Bit 1 of setMask is set after simulateRoute is assigned, and bit 2 after
        // routeOptionEnabled.
        byte mask = (byte) (builder.setMask | 1);
        builder.routeOptionEnabled = true;
        builder.setMask = (byte) (mask | 2);
        builder.route = requestRoute;
        builder.cameraOptions = cameraOptions;
        builder.milestones = Arrays.asList(new NavigationPlugin[]{
                new RouteStepPlugin(new RouteStepStore()), new NearestPointTracker(new RouteStepStore())});
        builder.host = this;
        builder.listener = this;
        builder.notifier = new NavigationNotifier();
        builder.simulateRoute = false;
        byte optionMask = (byte) (builder.setMask | 1);
        // This later assignment wins, so the built options take routeOptionEnabled from the
        // activity field, not the true set above.
        builder.routeOptionEnabled = routeOptionEnabled;
        builder.setMask = (byte) (optionMask | 2);
        // routeCalculator is the same controller chosen in either branch above.
        builder.speechPlayer = routeCalculator;
        builder.instructionListener = new ActivityListener(this);
        builder.announcementListener = new ActivityListener(this);
        builder.routeListener = new RouteEventListener(this);
        NavigationOptions options = builder.build();
        NavigationView view = this.navigationView;
        view.z(options);
        hasRoute = true;
        logState("routeTiming phase=start stage=runtime ms=" + (SystemClock.elapsedRealtime() - lastEventTime));
        headingUpActive = false;
        // The fix-tracking state is reset only on a fresh start. A reattach keeps its timestamps
        // and attempt count. The -1 timestamps mean no fix has arrived yet.
        if (!isInForeground) {
                SignalTracker srcState = commitState;
                srcState.startedAtMs = System.currentTimeMillis();
                srcState.firstFixAtMs = -1L;
                srcState.lastFixAtMs = -1L;
                srcState.fixReceived = false;
                srcState.committed = false;
                srcState.attempt = 1;
                srcState.released = false;
                srcState.state = GpsState.HOLDING;
        }
        guidanceState = null;
        isFirstRun = false;
        // A RuntimeException from the map-route widgets is swallowed so the runtime start still
        // completes.
        try {
            NavigationSession session = getNavigationController();
            if (session != null) {
                NavigationMapRoute dstHeadingWidget = session.mapRoute;
                dstHeadingWidget.k.d(false);
                dstHeadingWidget.f.d = false;
                dstHeadingWidget.l.z(false);
            }
        } catch (RuntimeException ignored) {
        }
        pushCurrentLocation();
        drawRemainingRoute();
        localizeViews(this.language);
            NavigationView view2 = this.navigationView;
            view2.post(new NavigationActionRunnable(this, (byte) 1));
        startLocationTracking();
        // The flag keeps arrivalRunnable from being posted more than once. It runs 1000 ms after
        // the first successful post.
        if (!this.delayedStartPosted) {
            View postView = navigationView;
            if (postView != null) {
                this.delayedStartPosted = true;
                postView.postDelayed(arrivalRunnable, 1000L);
            }
        }
        StateAttributes gate = navigationGate;
        // Phase 3 is logged as RUNNING. It is written under the gate lock, the same lock logState
        // reads it under.
        synchronized (gate.lock) {
                gate.phase = 3;
                gate.counter = 0;
        }
        setLoadingVisible(false);
        logState(isInForeground ? "runtimeReattached" : "runtimeStarted");
        // This is cleared last so the log line above still tells a reattach from a fresh start.
        isInForeground = false;
    }

    /**
     * Runs the whole request off the UI thread and hands the outcome back with runOnUiThread. Any
     * exception posts RouteFailureTask with code 7. A stale token or launch returns silently, with
     * no task posted. The connection is disconnected in every case.
     */
    public final void fetchVerifiedRoute(LaunchRequest launch, SessionToken token) {
            String baseUrl;
            long begin = SystemClock.elapsedRealtime();
        HttpsURLConnection connection;
        connection = null;
        try {
                logState("startHttpBegin sessionGen=" + token.generation + " current=" + token.isCurrent());
                long launchId = launch.launchId;
                String directionsUrl = launch.directionsUrl;
                // The staleness check runs before any network work and again after the body is
                // read. A launch superseded in between is then dropped without a result.
                if (!token.isCurrent() || !LaunchRegistry.isCurrent(launchId)) {
                    logState("startHttpBegin stale");
                    return;
                }

                JSONObject handoff = new JSONObject(launch.handoffJson);
                if (!"native-navigation-handoff/1".equals(handoff.optString("schemaVersion"))) {
                    throw new IllegalArgumentException("unsupported handoff schema");
                }
                String selected = handoff.optString("selectedRouteFingerprint", "").trim();
                JSONObject requestObject = handoff.getJSONObject("request");
                String required = requestObject.optString("selectedRouteFingerprint", "").trim();
                // An empty fingerprint fails even when both sides are empty, so a route is never
                // accepted without an identity.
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
                // The endpoint must be https with a non-blank host. It must also have exactly the
                // path below and no user info, or the request is refused before it is opened.
                if (!"https".equalsIgnoreCase(protocol) || hostBlank) {
                    throw new IllegalArgumentException("invalid Directions endpoint");
                }

                String path = url.getPath();
                if (!"/api/navigation/v5/directions".equals(path) || url.getUserInfo() != null) {
                    throw new IllegalArgumentException("invalid Directions endpoint");
                }
                // This mutates the request object that is sent and is later stored in RouteData.
                requestObject.put("localConflictGuidanceVersion", 1);

            logState("startHttpOpen fp=" + shortId(selected));
            TaggedHolder remote = this.requestWithSessionRenewal(
                url,
                launch.sessionKey,
                requestObject,
                token,
                launch.launchId
            );
            connection = (HttpsURLConnection) remote.primary;
            baseUrl = (String) remote.secondary;
            int responseCode = connection.getResponseCode();
            InputStream in;
            // Only 2xx responses are read from the input stream. Other statuses read the error
            // stream, so the body length can still be logged.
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
            if (!token.isCurrent() || !LaunchRegistry.isCurrent(launch.launchId)) {
                logState("startHttpStatus stale");
                return;
            }

            // Only exactly 200 is accepted. Other 2xx codes such as 204 are rejected here.
            if (responseCode != 200) {
                logState("startHttpRejected status=" + responseCode);
                throw new IllegalStateException("Directions endpoint rejected navigation request");
            }

            JSONObject response = new JSONObject(body);
            if (!"directions-v5-adapter/1".equals(response.optString("schemaVersion"))) {
                throw new IllegalStateException("unexpected Directions schema");
            }

            String returned = response.optString("routeFingerprint", "").trim();

            // The returned fingerprint must equal the selected one from the handoff. Otherwise the
            // response describes a different corridor.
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

            validateRouteGeometry(route);
            DirectionsRouteModel convertedModel = GeoMath.convert(route);
            // The instruction language comes from the request, not the response, and must be
            // non-blank.
            String lang = requestObject.optString("instructionLang", "").trim();
            if (lang.isEmpty()) {
                throw new IllegalStateException("handoff is missing instructionLang");
            }

            double[][] endpoints = extractRouteCoordinates(route);
            String requestId = response.optString("requestId", "").trim();
            String baseUrlString = baseUrlOf(url);
            ArrayList remainingWaypoints = parseWaypoints(requestObject);
            // Index 0 holds the route's start coordinates and index 1 its end coordinates.
            double[] start = endpoints[0];
            double[] end = endpoints[1];

            // baseUrl is the secondary value returned with the connection. It is stored next to
            // baseUrlString, which is derived from the original url.
            RouteData v = new RouteData(returned, requestId, baseUrlString, lang, baseUrl, directionsUrl, requestObject, convertedModel, remainingWaypoints, start, end);
            v.localConflicts = parseLocalConflicts(response);

            long fetchDuration = SystemClock.elapsedRealtime() - begin;
            logState("routeTiming phase=start stage=verified ms=" + fetchDuration);
            logState("startHttpVerified fp=" + shortId(returned));

            String serializedResponse = GlobalRouteHolder.serialize(response);
            RouteStartTask startTask = new RouteStartTask(this, token, launch, v, serializedResponse);
            runOnUiThread(startTask);
            } catch (Exception e) {
            runOnUiThread(new RouteFailureTask(this, token, launch, (byte) 7));
            } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Needs geometry to be set, since its start and end coordinates are always read. Without a
     * last location, position, accuracy and fix time are all passed as null.
     */
    public final CameraPosition buildCameraPosition() {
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
            // A fix time of 0 or less is replaced with the current time. For example, getTime() of
            // 0 gives a fix time equal to now.
            fixTime = t > 0L ? t : now;
        }

        Double bearing = cameraBearing;
        Double tilt = cameraTilt;
        RouteData routeData = this.geometry;
        return CameraMath.buildPosition(lat, lng, accuracy, fixTime, bearing, tilt, (double[]) routeData.startCoords, (double[]) routeData.endCoords, now);
    }

    public final StepInfo computeStepInfo(String versionKey, double currentLatitude) {
        List steps = buildInstructions();
        int activeIndex = routeProgressTracker.activeIndex;
        double remainingMeters = progressTracker.remainingMeters;
        StepLookupResult lookup = ThemeHelper.computeStep(
            steps,
            activeIndex,
            versionKey,
            currentLatitude,
            remainingMeters
        );
        // When no step is found, the text is formatted with index -1 and NaN coordinates instead
        // of the lookup's position.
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
     * Returns null when there is no navigation controller or reading its map throws.
     */
    public final f getMap() {
        NavigationSession controller = getNavigationController();
        if (controller == null) return null;
        try {
            return controller.map;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final void logState(String message) {
        // Coordinates of the form "@lat,lng" are masked before logging
        String isCurrent = message.replaceAll("@[+-]?[0-9]+\\.[0-9]+[,_][+-]?[0-9]+\\.[0-9]+", "@point");
        HeadingUtil.logEvent(this.getApplicationContext(), sessionId, isCurrent, generation, routeProgressTracker.activeIndex, progressTracker.remainingMeters);
        StringBuilder builder = new StringBuilder(isCurrent).append(" sid=").append(sessionId).append(" gen=").append(generation)
                .append(" fp=").append(shortId((String) geometry.fingerprint)).append(" phase=");
        StateAttributes gate = navigationGate;
        String phase;
        synchronized (gate.lock) {
            int phaseCode = gate.phase;
            // Phase codes map as 1 to IDLE, 2 to REPLACING and 3 to RUNNING. Any other value is
            // printed as "null".
            phase = phaseCode != 1 ? (phaseCode != 2 ? (phaseCode != 3 ? "null" : "RUNNING") : "REPLACING") : "IDLE";
        }
        builder.append(phase);
        builder.append(" loading=").append(loadingState.loading);
        builder.append(" runtime=").append(hasRoute);
        builder.append(" viewReady=").append(isLoading);
        Log.i("NativeNavigation", builder.toString());
    }

    /**
     * Returns null when there is no view or reading its session throws a RuntimeException.
     */
    public final NavigationSession getNavigationController() {
                NavigationView view = navigationView;
                if (view == null) {
                        return null;
                } else {
                        try {
                                return view.K;
                        } catch (RuntimeException ignored) {
                                return null;
                        }
                }
        }
}
