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
import unnamed.ActionRunnable;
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
import unnamed.NativeNavigator;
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
import unnamed.Logger3;
import unnamed.CameraModeHolder;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public static final int DEFAULT_STATE;
    public LocationManager locationManager;
    public Long lastFixAt;
    public Long routeStartedAt;
    public Long lastRerouteAt;
    public Long arrivedAt;
    public boolean followingCamera;
    public boolean offRoute;
    public boolean rerouting;
    public Double lastLatitude;
    public Double lastLongitude;
    public Double lastBearing;
    public Double lastSpeed;
    public DirectionsRouteModel route;
    public Location lastLocation;
    public MatchResult lastMatch;
    public ArrayList waypoints;
    public boolean mapReady;
    public SpeechSynthesizer routeCalculator;
    public String lastSpokenText;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile boolean destroyed;
    public EventBus eventBus;
    public NavigationView navigationView;
    public boolean paused;
    public View loadingView;
    public boolean muted;
    public View errorView;
    public boolean arrived;
    public int rerouteCount;
    public TextView statusText;
    public long lastProgressAt;
    public View bannerView;
    public GpsState gpsState;
    public RouteInstruction currentInstruction;
    public boolean styleLoaded;
    public String lastError;
    public boolean permissionRequested;
    public boolean permissionGranted;
    public boolean locationUpdatesActive;
    public int retryCount;
    public String routeTitle;
    public boolean runtimeStarted;
    public boolean runtimeStopping;
    public MapView mapView;
    public boolean navigationStarted;
    public boolean finishRequested;
    public NativeNavigator nativeNavigator;
    public LaunchRequest launchRequest;
    public boolean overviewMode;
    public boolean voiceEnabled;
    public boolean lowPowerMode;
    public long routeGeneration;
    public long launchStartedAt;
    public final LaunchQueue launchQueue = new LaunchQueue();
    public final StateAttributes stateAttributes = new StateAttributes((byte) 3);
    public final EventLog eventLog = new EventLog();
    public FixGate fixGate = new FixGate();
    public FilterState filterState = new FilterState();
    public StatsTracker statsTracker = new StatsTracker();
    public MapMatchTracker mapMatchTracker = new MapMatchTracker();
    public final RouteStepStore routeStepStore = new RouteStepStore();
    public final LocationTracker locationTracker = new LocationTracker();
    public SmootherState smootherState;
    public final HeadingFilter dispatcher;
    public int activeIndex;
    public RouteSession routeSession;
    public SignalTracker signalTracker;
    public CameraModeHolder cameraModeHolder;
    public final AtomicInteger requestCounter;
    public String language;
    public final TtsSettingsObserver ttsSettingsObserver;
    public final ActionRunnable actionRunnable;
    public RouteData routeData;
    public final MapListener mapListener;
    public String sessionId;
    public String finishReason;
    public PositionTracker positionTracker;
    public double remainingDistanceM;
    public final String activityId;
    public final FrameTimingState callbacks;
    public final ExecutorService executor;
    public final HashSet pendingKeys2;

    static {
        DEFAULT_STATE = 0;
    }

    public NativeNavigationActivity() {
        SmootherState smoother = new SmootherState();
        // -1 marks that no update has happened yet.
        smoother.lastUpdateAt = -1L;
        smootherState = smoother;
        dispatcher = new HeadingFilter((byte) 2);
        activeIndex = -1;
        routeSession = new RouteSession();
        new RouteGeometry();
        SignalTracker tracker = new SignalTracker();
        // -1 marks events that have not happened yet.
        tracker.firstFixAt = -1L;
        tracker.lastLossAt = -1L;
        tracker.lastRecoveryAt = -1L;
        tracker.level = 1;
        tracker.state = GpsState.HOLDING;
        signalTracker = tracker;
        CameraModeHolder modeHolder = new CameraModeHolder();
        modeHolder.mode = 1;
        cameraModeHolder = modeHolder;
        requestCounter = new AtomicInteger(0);
        language = "en";
        Looper mainLooper = Looper.getMainLooper();
        // The handler is bound to the main looper, so anything posted through it runs on the UI
        // thread.
        Handler handler = new Handler(mainLooper);
        ttsSettingsObserver = new TtsSettingsObserver(this, handler);
        actionRunnable = new ActionRunnable(this, (byte) 8);
        routeData = new RouteData((byte) 0);
        mapListener = new MapListener(this);
        // sessionId and activityId are separate random UUIDs.
        sessionId = UUID.randomUUID().toString();
        // This stands as the finish reason until another one is recorded.
        finishReason = "external_activity_finish";
        positionTracker = new PositionTracker();
        // NaN marks the remaining distance as not yet known.
        remainingDistanceM = Double.NaN;
        activityId = UUID.randomUUID().toString();
        FrameTimingState timing = new FrameTimingState();
        timing.label = "";
        timing.detail = "";
        callbacks = timing;
        // There is one worker thread, so submitted tasks run one at a time in submission order.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 0));
        pendingKeys2 = new HashSet<>();
    }

    /**
     * The result order is origin, each via in array order, then destination, so it holds at least
     * two entries. A missing origin or destination throws JSONException. A point lacking latitude
     * or longitude is added as null.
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
     * Null or empty gives "-", and anything longer than 8 chars is cut to its first 8, so a
     * 36-char UUID keeps only its first group.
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

    public static double[][] routeCoordinates(DirectionsRouteModel route) {
        ArrayList firstValues = new ArrayList<>();
        ArrayList secondValues = new ArrayList<>();
        List legs = route.legs;
        if (legs != null) {
            for (RouteLeg leg : (List<RouteLeg>) legs) {
                if (leg != null) {
                    List steps = leg.steps;
                    if (steps != null) {
                        for (RouteStep step : (List<RouteStep>) steps) {
                            if (step != null) {
                                // decodeGeometry is expected to append to both lists together,
                                // because the copy below indexes secondValues by firstValues'
                                // size. Points from consecutive steps are concatenated in route
                                // order. Null legs and steps are skipped, so an empty route yields
                                // two empty arrays.
                                PackageHelper.decodeGeometry(step.geometry, firstValues, secondValues);
                            }
                        }
                    }
                }
            }
        }
        double[] firstArray = new double[firstValues.size()];
        double[] secondArray = new double[secondValues.size()];
        for (int index = 0; index < firstValues.size(); index++) {
            firstArray[index] = (Double) firstValues.get(index);
            secondArray[index] = (Double) secondValues.get(index);
        }
        return new double[][]{firstArray, secondArray};
    }

    public static HttpsURLConnection openPostConnection(URL url, String accessToken, JSONObject body) throws IOException {
        // The URL must use https, since any other scheme fails this cast with ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        // The connect attempt gives up after 15 s, and each read after 30 s.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Cache-Control", "no-store");
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        // The length is counted in UTF-8 bytes, not chars, so non-ASCII text still matches the
        // declared size.
        byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
        // Fixed-length mode must be set before getOutputStream. It sends the exact byte count as
        // Content-Length and lets the body stream without being buffered.
        connection.setFixedLengthStreamingMode(payload.length);
        connection.getOutputStream().write(payload);
        return connection;
    }

    public static GeoPoint parsePoint(String name, JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("longitude") && object.has("latitude")) {
                // GeoPoint takes longitude first.
                return new GeoPoint(object.getDouble("longitude"), object.getDouble("latitude"));
            }
            Logger3.error(StringFormat.concat("incomplete ", name, " coordinates"));
            return null;
        }
        Logger3.error("missing ".concat(name));
        return null;
    }

    public static String readStreamToString(InputStream stream) throws IOException {
        // A null stream yields an empty string rather than an error.
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Closing the reader also closes the stream passed in.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[8192];
            while (true) {
                int read = reader.read(buffer);
                if (read < 0) {
                    break;
                }
                // The cap is checked before appending, so the text never exceeds 2097152 chars (2
                // MiB counted in chars, not bytes). The unchecked IllegalStateException passes
                // through callers that catch only IOException.
                if (builder.length() + read > 2097152) {
                    throw new IllegalStateException("Directions response too large");
                }
                builder.append(buffer, 0, read);
            }
        }
        return builder.toString();
    }

    public static ArrayList parseLocalConflicts(JSONObject object) throws JSONException {
        // A missing localConflicts array yields an empty list, never null.
        JSONArray array = object.optJSONArray("localConflicts");
        ArrayList conflicts = new ArrayList<>();
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject jsonObject = array.getJSONObject(index);
                RestrictionLimit conflict;
                // id and confirmed are required, and one malformed entry throws for the whole
                // list. isNull is true for an absent key as well as for JSON null, so missing
                // numbers become NaN. A missing point gives NaN for both coordinates, while a
                // point without lat or lng throws.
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

    public static void checkConversionWarnings(JSONObject object) {
        JSONArray array = object.optJSONArray("conversionWarnings");
        if (array != null) {
            for (int index = 0; index < array.length(); index++) {
                JSONObject warning = array.optJSONObject(index);
                // This logs once, at the first EMPTY_GEOMETRY entry. Non-object entries are
                // skipped and nothing is thrown.
                if (warning != null && "EMPTY_GEOMETRY".equals(warning.optString("code"))) {
                    Logger3.warn("Directions conversion produced EMPTY_GEOMETRY");
                    return;
                }
            }
        }
    }

    /**
     * Only the first step of the first leg is checked, and only with a warning. Whitespace-only
     * geometry counts as empty.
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
                Logger3.warn("Directions first step geometry is empty");
                return;
            }
            Logger3.warn("Directions route has no first step");
            return;
        }
        Logger3.warn("Directions route has no first leg");
    }

    /**
     * Only the scheme, host and an explicit port are kept, and the path, query and user info are
     * dropped. getPort is -1 when the URL names no port, so a default port is never written out.
     */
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
        // Nothing happens without a synthesizer or once the activity is finishing.
        if (routeCalculator != null && !isFinishing()) {
            ArrayList engines = ThemeHelper.listTtsEngines(this);
            String systemEngine = ThemeHelper.defaultTtsEngine(this);
            findSystemEngine: {
                // With no default engine reported, the first listed engine flagged as system is
                // used, and the value stays null when none is. This value is only logged.
                if (systemEngine == null) {
                    int size = engines.size();
                    int index = 0;
                    RouteCandidate candidate;
                    do {
                        if (index >= size) {
                            systemEngine = null;
                            break findSystemEngine;
                        }
                        Object o = engines.get(index);
                        index++;
                        candidate = (RouteCandidate) o;
                    } while (!candidate.system);
                    systemEngine = candidate.packageName;
                }
            }
            String settingsEngine = ThemeHelper.defaultTtsEngine(this);
            SharedPreferences sharedPreferences = getSharedPreferences("native_tts", 0);
            // This stays empty, so a resolution without a voice leaves voiceLabel empty.
            String fallbackVoice = "";
            String explicitEngine = sharedPreferences.getString("explicit_engine", "");
            engineCheck: {
                // Blank or whitespace-only preferences count as unset, so explicitEngine and
                // explicitVoice are either null or hold non-blank text.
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
            resolve: {
                if (!ThemeHelper.installedTtsEngines(this).contains("com.google.android.tts")) {
                    resolution = null;
                } else {
                    // The explicit voice is used only when the explicit engine is Google TTS. Any
                    // other explicit engine falls through to Google TTS with no voice. Without
                    // Google TTS installed, the resolution is null whatever the preferences say.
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
            SpeechSynthesizer current = routeCalculator;
            if (resolution == null) {
                // Without Google TTS, a synthesizer that has no engine and whose last failure is
                // already "engine" is left alone, so repeated calls do not fail it again. An empty
                // initFailure is read as "language" here.
                if ((current.engineLabel.isEmpty() ? null : current.engineLabel) == null) {
                    SpeechSynthesizer synthesizer = routeCalculator;
                    if ("engine".equals(synthesizer.initFailure.isEmpty() ? "language" : synthesizer.initFailure)) {
                        return;
                    }
                }
                SpeechSynthesizer synthesizer = routeCalculator;
                // A released synthesizer is never rebound or failed again.
                if (!synthesizer.released) {
                    // Bumping bindGeneration gives any init listener made with the old value a
                    // stale generation. The tts field is cleared before stop and shutdown, so it
                    // never points at an engine being shut down.
                    synthesizer.bindGeneration++;
                    synthesizer.ready = false;
                    synthesizer.engineLabel = "";
                    synthesizer.voiceLabel = "";
                    synthesizer.resolvedLanguage = "";
                    synthesizer.resolvedVoice = "";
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
                    synthesizer.fail("engine");
                    return;
                }
            } else {
                boolean sameEngine = "com.google.android.tts".equals(current.engineLabel.isEmpty() ? null : current.engineLabel);
                String voiceName = resolution.voiceName;
                SpeechSynthesizer synthesizer = routeCalculator;
                boolean sameVoice = Objects.equals(voiceName, synthesizer.voiceLabel.isEmpty() ? null : synthesizer.voiceLabel);
                // A rebind happens on a different engine, a different voice, or when the previous
                // initialization finished without becoming ready, which retries an engine that
                // failed to start. An empty voiceLabel reads as null, so a "google" resolution
                // with no voice matches a synthesizer bound with no voice.
                if (!sameEngine || !sameVoice || !routeCalculator.ready && routeCalculator.initFinished) {
                    View view = bannerView;
                    if (view != null) {
                        // 8 is View.GONE. The banner is hidden whenever a rebind starts.
                        view.setVisibility(8);
                    }
                    SpeechSynthesizer target = routeCalculator;
                    String requestedVoice = resolution.voiceName;
                    String source = resolution.source;
                    if (!target.released) {
                        // The init listener below receives this incremented value, the same number
                        // bindGeneration now holds.
                        int generation = ++target.bindGeneration;
                        target.ready = false;
                        target.initFinished = false;
                        target.initFailure = "";
                        target.resolvedLanguage = "";
                        target.resolvedVoice = "";
                        target.engineLabel = "com.google.android.tts";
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
                        Consumer logSink = target.logSink;
                        StringBuilder bindLog = new StringBuilder("ttsBind requested=");
                        bindLog.append(target.engineLabel.isEmpty() ? "-" : target.engineLabel);
                        bindLog.append(" voice=");
                        StringFormat.appendAll(bindLog, target.voiceLabel.isEmpty() ? "-" : target.voiceLabel, " source=", source, " settings=");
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
                        // A binding is attempted only with a non-blank languageTag. A missing or
                        // blank tag ends in fail("engine"), with the engine and voice labels
                        // already set.
                        if (!target.engineLabel.isEmpty()) {
                            String languageTag = target.languageTag;
                            if (languageTag != null) {
                                int length = languageTag.length();
                                int codePointAt;
                                for (int index = 0; index < length; index += Character.charCount(codePointAt)) {
                                    codePointAt = languageTag.codePointAt(index);
                                    if (!Character.isWhitespace(codePointAt)) {
                                        // The listener gets the one-element holder rather than the
                                        // instance, because the instance does not exist yet when
                                        // the listener is built. holder[0] is filled once the
                                        // constructor returns.
                                        TextToSpeech[] holder = new TextToSpeech[1];
                                        target.tts = holder[0] = new TextToSpeech(target.context, new TtsInitListener(target, holder, generation), target.engineLabel);
                                        return;
                                    }
                                }
                            }
                        }
                        target.fail("engine");
                    }
                }
            }
        }
    }

    public final void tryStartRuntime() {
        if (!runtimeStarted) {
            logState("tryStartRuntime");
            RouteData routeData = this.routeData;
            // All five fields must be present before starting, while traceId may still be null.
            if ((DirectionsRouteModel) routeData.route != null && (String) routeData.routeId != null && (String) routeData.profile != null
                    && (String) routeData.displayName != null && (ArrayList) routeData.waypoints != null) {
                // A route from an older launch generation is dropped without failing the screen.
                if (!LaunchRegistry.isCurrentGeneration(routeGeneration)) {
                    logState("tryStartRuntime staleGeneration");
                    return;
                }
                try {
                    RouteData current = this.routeData;
                    startNavigation((DirectionsRouteModel) current.route, (String) current.profile, (ArrayList) current.waypoints,
                            (String) current.displayName, (String) current.traceId);
                    return;
                } catch (RuntimeException e) {
                    Log.e("NativeNavigation", "Native navigation start failed", e);
                    failNavigation("sdk_start_failed", ParameterErrors.message("startFailed", language));
                    return;
                }
            }
            logState("tryStartRuntime missingRoute");
            // Missing route data fails the screen only when nothing is still pending. Otherwise a
            // later call can start once the route arrives.
            if (!eventLog.active && !stateAttributes.isPending()) {
                failNavigation("route_verification_failed", ParameterErrors.message("routeUnverified", language));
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
        List conflicts = (List) routeData.localConflicts;
        double traveled = filterState.distanceAlongRouteM;
        RestrictionLimit best = null;
        // routeData.localConflicts must be non-null here, since the loop does not guard it.
        for (RestrictionLimit candidate : (List<RestrictionLimit>) conflicts) {
            double until = candidate.warningUntilM;
            double from = candidate.warningFromM;
            // A NaN end never skips a candidate, and neither does a NaN traveled distance, because
            // comparisons with NaN are false. With traveled at 5200, a conflict ending at 5100 is
            // dropped and one ending at 5200 is kept.
            if (Double.isFinite(until) && candidate.warningUntilM < traveled) {
                continue;
            }
            if (best != null) {
                double bestFrom = best.warningFromM;
                boolean bestConfirmed = best.confirmed;
                boolean confirmed = candidate.confirmed;
                // Candidates are ranked so a confirmed conflict always beats an unconfirmed one.
                // Between two with the same status, the smaller finite warningFromM wins and a tie
                // keeps the earlier entry. A candidate whose warningFromM is not finite replaces
                // the current pick, so among several such candidates the last one listed is kept.
                if ((!confirmed || bestConfirmed) && (confirmed != bestConfirmed || Double.isFinite(from) && (!Double.isFinite(bestFrom) || !(from < bestFrom)))) {
                    continue;
                }
            }
            best = candidate;
        }
        if (best != null) {
            double from = best.warningFromM;
            // Only a confirmed pick is returned. Confirmed always wins the ranking, so an
            // unconfirmed pick means no confirmed conflict exists. An unknown start or an unknown
            // position counts as near. A start already passed gives a negative gap that passes the
            // check. At traveled 5200, a start of 6000 is 800 m ahead and is returned, while a
            // start of 6300 is 1100 m ahead and yields null.
            if (best.confirmed && (!Double.isFinite(from) || !Double.isFinite(traveled) || from - traveled <= 1000.0)) {
                return best;
            }
        }
        return null;
    }
}
