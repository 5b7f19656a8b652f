package ai.dalnorex.app;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import org.maplibre.navigation.android.navigation.ui.v5.instruction.maneuver.ManeuverView;
import unnamed.ActivityCallbacks;
import unnamed.BaseMapActivity;
import unnamed.ConnectionHandle;
import unnamed.EngineProbe;
import unnamed.EventLog;
import unnamed.FilterState;
import unnamed.FixAssessment;
import unnamed.FixGate;
import unnamed.FixValidator;
import unnamed.GpsState;
import unnamed.LaunchQueue;
import unnamed.LocationCallbacks;
import unnamed.ManeuverRenderSpec;
import unnamed.MapMatchTracker;
import unnamed.MapProbe;
import unnamed.NavHelper;
import unnamed.NavValueSupplier;
import unnamed.NavigationHost;
import unnamed.NavigationLocationController;
import unnamed.OffRouteState;
import unnamed.ParameterErrors;
import unnamed.ProbeRecord;
import unnamed.ProbeRecorder;
import unnamed.ProbeResultSink;
import unnamed.Probes;
import unnamed.ResponseSink;
import unnamed.RoundedDrawable;
import unnamed.RouteData;
import unnamed.RouteInstruction;
import unnamed.RouteLegRenderer;
import unnamed.SessionCredential;
import unnamed.SessionGeneration;
import unnamed.SessionHelper;
import unnamed.SharedLocks;
import unnamed.SignalTracker;
import unnamed.SpeechSynthesizer;
import unnamed.StateAttributes;
import unnamed.StringFormat;
import unnamed.TaggedHolder;
import unnamed.TaggedRunnable;
import unnamed.Texts;
import unnamed.TimedFuture;
import unnamed.ZoomStabilizer;

/**
 * Full-screen turn-by-turn navigation screen built on the MapLibre navigation UI.
 */
public class NativeNavigationActivity extends BaseMapActivity implements
        NavigationHost,
        LocationCallbacks,
        LocationListener {

    public static final int REQUEST_CODE;
    public LocationManager locationManager;
    // Origin of the last route request, when it was a usable coordinate.
    public Double originLatitude;
    public Double originLongitude;
    public Location lastLocation;
    public FixAssessment lastFixAssessment;
    public SpeechSynthesizer routeCalculator;
    public NavigationView navigationView;
    public View loadingView;
    public View overlayView;
    public TextView loadingText;
    public View bannerView;
    public GpsState qualityState;
    public RouteInstruction currentInstruction;
    public boolean pendingModeReset;
    // Identity of the last conflict that was announced by speech.
    public String cachedKey;
    public boolean started;
    public boolean paused;
    public boolean overviewActive;
    public int retryCount;
    public String lastFeedback;
    public boolean navigationReady;
    public boolean busy;
    public boolean rerouteInFlight;
    public boolean destroying;
    public long generation;
    public final LaunchQueue taskScheduler = new LaunchQueue();
    public final StateAttributes navigationGate = new StateAttributes((byte) 3);
    public final EventLog loadingState = new EventLog();
    public FixGate arrivalState = new FixGate();
    public FilterState progressTracker = new FilterState();
    public MapMatchTracker alertState = new MapMatchTracker();
    public SessionHelper sessionHelper;
    public SignalTracker commitState;
    public final AtomicInteger requestCounter;
    public String language;
    public RouteData geometry;
    public String sessionId;
    public String endReason;
    public double filteredOffset;
    public final ProbeRecorder probeRecorder;
    // Conflicts that already triggered a reroute request.
    public final HashSet pendingKeys;

    // -------------------------------------------------------------------------
    // Route results
    // -------------------------------------------------------------------------

    public final void handleRerouteFailure(int generation, String reason) {
        // Results from an older request are dropped: only the generation still held by
        // requestCounter is handled, and nothing runs once the activity is finishing.
        if (isFinishing() || isDestroyed() || generation != requestCounter.get()) return;
        int failures = this.retryCount;
        // Category starts at 1, so "timeout" maps to the timeout feedback. A null reason keeps
        // "response", and an unknown reason gets -1, which also keeps "response".
        int category = 1;
        this.retryCount = failures + 1;
        String feedback = "response";
        if (reason != null) {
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
        MapMatchTracker tracker = alertState;
        OffRouteState decider = tracker.state;
        // Only phase 4 moves to phase 3 with reason "reroute_failed". Its entry time, anchor,
        // heading and progress are kept.
        if (decider.phase == 4) {
            tracker.state =
                    new OffRouteState(3, decider.enteredAtMs, false, "reroute_failed", decider.anchor,
                            decider.heading, decider.progress);
        }
        logState("rerouteFailed reason=" + reason + " failures=" + this.retryCount);
        long transitionNow = System.currentTimeMillis();
        SignalTracker seenState = commitState;
        // The rerouting flag is refreshed before updateState so the new quality state sees the
        // current busy status.
        seenState.rerouting = isBusy();
        logQualityChange(seenState.updateState(transitionNow), transitionNow);
    }

    // -------------------------------------------------------------------------
    // Navigation SDK events
    // -------------------------------------------------------------------------

    @Override
    public final void onSdkRunning() {
        logState("sdkRunning");
    }

    @Override
    public final void onSdkFinished() {
        logState("sdkFinished destroying=" + destroying);
        if (destroying) return;
        // A finish after arrival is only logged.
        if (arrivalState.hasArrived()) {
            logState("onNavigationFinished afterArrival");
            return;
        }
        // getAndSet returns the previous value, so the session exits only when the gate held 2
        // before this call.
        if (navigationGate.getAndSet(1) == 2) {
            exitWithReason("sdk_finished_without_arrival");
        }
    }

    @Override
    public final void onSdkCancel() {
        logState("sdkCancel");
        FixGate gate = arrivalState;
        // The flag is written under the gate's own lock so readers holding the same lock see it.
        synchronized (gate.lock) {
            gate.cancelled = true;
        }
        alertState.reset(generation, "cancel");
        // The exit happens only if the gate already held 2. The cancel flag and the alert reset
        // apply either way.
        if (navigationGate.getAndSet(2) == 2) exitWithReason("driver_cancel");
    }

    @Override
    public final void onNavigationReady(boolean isRunning) {
        // Ignored once teardown has started, so guidance is never started on a closing screen.
        if (!destroying && !isFinishing() && !isDestroyed()) {
            navigationReady = true;
            logState("onNavigationReady isRunning=" + isRunning);
            syncCamera();
            // The loading view stays until the camera has a position.
            if (currentCameraPosition() != null) {
                View view = loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            startGuidance();
        }
    }

    public final void refreshGuidanceUi() {
        if (navigationView == null) return;
        if (commitState.isLostSignal()) return;

        ParameterErrors conflict = findActiveConflict();
        if (conflict != null) {
            boolean announced = false;
            String title = StringFormat.localize("localConflict", language);
            TextView primary = (TextView) findViewById(2131231072);
            TextView secondary = (TextView) findViewById(2131231073);
            TextView distance = (TextView) findViewById(2131231069);
            if (primary != null) primary.setText(title);
            if (secondary != null) {
                String message = conflict.buildMessage(language);
                double longitude = conflict.longitude;
                double latitude = conflict.latitude;
                // Coordinates are appended only when finite and within ±90/±180. Locale.ROOT keeps
                // a decimal point, e.g. 59.3293 becomes "59.32930".
                secondary.setText(message +
                        (Double.isFinite(latitude) && Double.isFinite(longitude)
                                && Math.abs(latitude) <= 90.0
                                && Math.abs(longitude) <= 180.0
                                ? String.format(Locale.ROOT, " \u00b7 %.5f, %.5f",
                                Double.valueOf(latitude), Double.valueOf(longitude)) : ""));
            }
            if (distance != null) distance.setText("");
            hideOverlayView();

            // Announce each conflict once per route and generation.
            String identity = generation + ":" + (String) geometry.routeId + ":" + conflict.identity;
            // cachedKey advances only when speak accepts the utterance. A muted or not-ready
            // synthesizer is tried again on the next refresh.
            if (routeCalculator != null && !identity.equals(cachedKey)) {
                SpeechSynthesizer announcer = routeCalculator;
                String spoken = title + " " + conflict.buildMessage(language);
                String utteranceId = "conflict:".concat(identity);
                if (!announcer.muted && announcer.ready) {
                    TextToSpeech textToSpeech = announcer.textToSpeech;
                    if (textToSpeech != null) {
                        // Current speech is stopped and the queue cleared so the conflict is
                        // spoken at once and not after queued instructions.
                        textToSpeech.stop();
                    }
                    announcer.clearQueue();
                    announced = announcer.speak(spoken, utteranceId);
                }
                if (announced) {
                    cachedKey = identity;
                }
            }
            // A reroute is requested at most once per identity, and at most 16 identities are
            // kept. Once the set is full, no further conflict triggers a reroute. A fresh usable
            // fix, an idle state and a non-terminal gate are also required.
            if (!pendingKeys.contains(identity) && pendingKeys.size() < 16
                    && lastLocation != null
                    && !isBusy()
                    && !navigationGate.isTerminal()
                    && FixValidator.isUsableFix(lastLocation.getLatitude(), lastLocation.getLongitude(),
                    lastLocation.getAccuracy(), lastLocation.getTime(), System.currentTimeMillis(), null, null, null)) {
                pendingKeys.add(identity);
                requestReroute(lastLocation.getLatitude(), lastLocation.getLongitude(), 0.0);
            }
            // Returning here keeps the normal instruction labels from overwriting the conflict
            // banner.
            return;
        }

        // A finite filteredOffset wins. NaN or infinity falls back to the tracker's remaining
        // distance.
        double remaining = Double.isFinite(filteredOffset) ? filteredOffset
                : progressTracker.remainingDistance;
        RouteInstruction next = NavHelper.nextInstruction(buildInstructions(), remaining,
                isNearArrival(), progressTracker.progress(), (String) geometry.instructionLanguage);
        if (next == null) {
            clearRouteLabels();
            hideOverlayView();
            return;
        }
        currentInstruction = next;

        if (navigationView != null && getMap() != null) {
            RouteLegRenderer renderer = navigationView.J.m;
            // The delegate is wrapped only once, so later refreshes do not stack new stabilizers.
            if (renderer != null && !(renderer.delegate instanceof ZoomStabilizer)) {
                renderer.delegate = new ZoomStabilizer(getMap(),
                        new ActivityCallbacks(this),
                        new NavValueSupplier(this, (byte) 0),
                        new NavValueSupplier(this, (byte) 1));
            }
        }

        TextView primaryText = (TextView) findViewById(2131231072);
        TextView stepText = (TextView) findViewById(2131231073);
        TextView distanceText = (TextView) findViewById(2131231069);

        final String lang = (String) geometry.instructionLanguage;
        String instructionText = next.instruction;

        if (primaryText != null) {
            // The instruction may span several lines; never clip it.
            primaryText.setSingleLine(false);
            primaryText.setMaxLines(Integer.MAX_VALUE);
            primaryText.setEllipsize(null);
            primaryText.setText(NavHelper.formatInstruction(next, lang));
        }

        if (stepText != null) {
            String secondaryText = next.detail != null ? next.detail : "";
            if (instructionText != null) {
                // Append the detail line only when it has visible text.
                int length = secondaryText.length();
                int cp;
                // Walks by code point so a surrogate pair is tested as one character. A
                // whitespace-only detail is dropped and no newline is added.
                for (int off = 0; off < length; off += Character.charCount(cp)) {
                    cp = secondaryText.codePointAt(off);
                    if (!Character.isWhitespace(cp)) {
                        instructionText = instructionText + "\n" + secondaryText;
                        break;
                    }
                }
            } else {
                // With no instruction text the detail is used as is, possibly empty.
                instructionText = secondaryText;
            }
            stepText.setSingleLine(false);
            // "off ramp" steps may use any number of lines. All others are capped at 2 lines and
            // ellipsized at the end.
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
            // The step line is hidden when its text is empty or whitespace-only.
            stepText.setVisibility(hasVisible ? View.VISIBLE : View.GONE);
        }

        if (distanceText != null) {
            distanceText.setText(NavHelper.formatDistance(next.distance));
        }

        applyManeuverIcon(next.type, next.modifier, next.turnAngle, next.exitNumber);
    }

    private void applyManeuverIcon(String type, String modifier, Double turnAngle, Integer exit) {
        if (navigationView == null) return;
        View maneuverView = findViewById(2131231070);
        if (!(maneuverView instanceof ManeuverView)) return;

        ManeuverView maneuver = (ManeuverView) maneuverView;
        String normalizedType;
        if (type == null) {
            normalizedType = "";
        } else {
            // Trimming and lowercasing with Locale.ROOT makes " Off Ramp " match "off ramp"
            // regardless of device locale.
            normalizedType = type.trim().toLowerCase(Locale.ROOT);
        }
        ManeuverRenderSpec spec;
        if (normalizedType.isEmpty()) {
            spec = new ManeuverRenderSpec(1, "", "", Float.NaN);
        } else {
            String normalizedModifier;
            if (modifier == null) {
                normalizedModifier = "";
            } else {
                normalizedModifier = modifier.trim().toLowerCase(Locale.ROOT);
            }
            // Checks run in order: a ramp without modifier, then other listed types without
            // modifier, then any non-roundabout, then a roundabout with or without a usable angle.
            if (normalizedModifier.isEmpty()
                    && (normalizedType.equals("off ramp") || normalizedType.equals("on ramp"))) {
                spec = new ManeuverRenderSpec(3, normalizedType, normalizedModifier, Float.NaN);
            } else if (normalizedModifier.isEmpty() && (normalizedType.equals("continue")
                    || normalizedType.equals("turn") || normalizedType.equals("fork")
                    || normalizedType.equals("off ramp") || normalizedType.equals("on ramp")
                    || normalizedType.equals("merge"))) {
                spec = new ManeuverRenderSpec(1, normalizedType, normalizedModifier, Float.NaN);
            } else if (!ManeuverRenderSpec.isRoundabout(normalizedType)) {
                spec = new ManeuverRenderSpec(2, normalizedType, normalizedModifier, Float.NaN);
            } else if (turnAngle != null && Double.isFinite(turnAngle) && !(turnAngle <= 0.0)
                    && !(turnAngle > 360.0)) {
                // Keep the drawn roundabout angle within a readable range.
                float angle = (float) Math.max(60.0, Math.min(300.0, turnAngle.doubleValue()));
                spec = new ManeuverRenderSpec(4, normalizedType, "", angle);
            } else {
                spec = new ManeuverRenderSpec(5, normalizedType, "", Float.NaN);
            }
        }
        int kind = spec.kind;
        String type2 = spec.type;
        float degrees = spec.angle;
        String modifier2 = spec.modifier;

        switch (Texts.ordinal(kind)) {
            case 1:
                // Arrow
                maneuver.setBackground(null);
                maneuver.setManeuverTypeAndModifier(type2, modifier2.isEmpty() ? null : modifier2);
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Junction without a known direction
                maneuver.setManeuverTypeAndModifier("notification", null);
                maneuver.setBackground(maneuver.getContext().getDrawable(2131165424));
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Roundabout with a known exit angle
                maneuver.setBackground(null);
                maneuver.setManeuverTypeAndModifier(type2, null);
                maneuver.setRoundaboutAngle(degrees);
                maneuver.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Roundabout without an angle, drawn with the exit number
                maneuver.setManeuverTypeAndModifier("notification", null);
                maneuver.setBackground(new RoundedDrawable(maneuver.getContext().getDrawable(2131165487), exit));
                maneuver.setVisibility(View.VISIBLE);
                break;
            default:
                maneuver.setBackground(null);
                maneuver.setVisibility(View.INVISIBLE);
                break;
        }
        // Labels follow spec.kind: 1 NONE, 2 ARROW, 3 JUNCTION_NEUTRAL, 4 ROUNDABOUT_ANGLE, 5
        // ROUNDABOUT_NEUTRAL. Any other value logs "null".
        String kindLabel = kind != 1
                ? kind != 2
                ? kind != 3 ? kind != 4 ? kind != 5 ? "null" : "ROUNDABOUT_NEUTRAL" : "ROUNDABOUT_ANGLE"
                : "JUNCTION_NEUTRAL" : "ARROW" : "NONE";
        logState("maneuverIcon kind=" + kindLabel + " type=" + type2 +
                " degrees=" + (Float.isNaN(degrees) ? "-" : String.valueOf(Math.round(degrees))));
    }

    public final void parseRequestOrigin(String response) {
        // Both fields are cleared first, so any early return or parse failure leaves both null.
        // They are only ever set together.
        originLatitude = null;
        originLongitude = null;
        if (response != null) {
            int length = response.length();
            int codePoint;
            // A null or whitespace-only response is not parsed.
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
    public final TaggedHolder postWithSessionRenewal(URL url, String token, JSONObject body, ResponseSink sink,
            long requestGeneration) throws IOException, JSONException {
        // The flag is added to the body before the first attempt, so a retry sends the same body.
        body.put("extendedApproachGuidance", true);
        HttpURLConnection connection = openConnection(url, token, body);
        // Every opened connection is registered with the sink, including the retry.
        sink.register(new ConnectionHandle(connection, (byte) 9));
        if (connection.getResponseCode() != 401) {
            return new TaggedHolder(connection, token, (byte) 4, false);
        }
        TimedFuture pending = new TimedFuture(requestGeneration);
        SessionCredential renewed = null;
        // A null, blank or failed token read leaves renewed null, so no retry is made and the
        // original 401 connection is returned with the old token.
        readToken: {
            String candidate;
            try {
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
                    renewed = new SessionCredential(candidate.trim(), (byte) 1);
                    break;
                }
            }
        }
        // Retries only while the request generation is still current. The first connection is
        // disconnected before the second one opens.
        if (renewed != null && SessionGeneration.isCurrent(requestGeneration)) {
            connection.disconnect();
            HttpURLConnection retried = openConnection(url, renewed.token, body);
            sink.register(new ConnectionHandle(retried, (byte) 9));
            if (retried.getResponseCode() != 401) {
                String renewedToken = renewed.token;
                Object lock = SharedLocks.session;
                synchronized (lock) {
                    // The stored token is replaced only while this request's generation is still
                    // current and the token it started with is still the stored one. A token
                    // already renewed by another request is therefore never overwritten, and the
                    // check runs under the shared session lock.
                    if (SessionGeneration.isCurrent(requestGeneration)
                            && (token != null && token.equals((String) geometry.sessionToken))) {
                        geometry.sessionToken = renewedToken;
                    }
                }
                logState("sessionRenewed");
            }
            // The retried connection is returned with the renewed token even when it also answers
            // 401. The stored token is updated only for a non-401 answer.
            return new TaggedHolder(retried, renewed.token, (byte) 4, false);
        }
        return new TaggedHolder(connection, token, (byte) 4, false);
    }

    public final void logQualityChange(GpsState state, long now) {
        GpsState previous = this.qualityState;
        // Runs only on a change. The same state again neither logs nor posts.
        if (state != previous) {
            this.qualityState = state;
            boolean lostSignal = commitState.isLostSignal();
            StringBuilder builder = new StringBuilder("quality state=").append(state).append(" previous=")
                    .append(previous == null ? "-" : (Object) previous).append(" sinceCommitMs=");
            long committedAt = commitState.commitTimeMs;
            // sinceCommitMs is -1 while no commit time is recorded (negative commitTimeMs).
            StringBuilder builder1 = builder.append(committedAt < 0L ? -1L : now - committedAt).append(" phase=")
                    .append(Texts.phaseName(alertState.state.phase))
                    .append(" reject=");
            FixAssessment assessment = lastFixAssessment;
            logState(builder1.append(assessment != null && !assessment.rejectReason.isEmpty()
                    ? lastFixAssessment.rejectReason : "-").toString());
            // The mode change waits until the signal is no longer lost. The flag is cleared even
            // when no controller exists.
            if (!lostSignal && pendingModeReset) {
                pendingModeReset = false;
                NavigationLocationController controller = locationController();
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
                // The UI update is posted to the view's thread with the previous state. Without a
                // navigation view it is skipped.
                view.post(new TaggedRunnable(this, previous, (byte) 7));
                return;
            }
        }
    }

    public final void probeEngine(ProbeRecord record, String source, Location location, Float bearing) {
        Probes.run(record, source, "engine", location.getLatitude(), location.getLongitude(), true, "no-engine",
                new ProbeResultSink(), new EngineProbe(location, bearing));
        // Only finished probe records are passed to the recorder.
        if (record.finished) {
            String name = record.name;
            String result = record.result;
            int attempts = record.attempts;
            long elapsedMs = record.elapsedMs;
            this.probeRecorder.record(name, result, attempts, elapsedMs);
        }
    }

    public final void probeMap(ProbeRecord record, String source, Location location, double latitude,
            double longitude, Float bearing) {
        NavigationLocationController controller = locationController();
        Probes.run(record, source, "map", latitude, longitude, controller != null, "no-map", new ProbeResultSink(),
                new MapProbe(this, controller, location, bearing));
        if (record.finished) {
            String name = record.name;
            String result = record.result;
            int attempts = record.attempts;
            long elapsedMs = record.elapsedMs;
            this.probeRecorder.record(name, result, attempts, elapsedMs);
        }
    }

    @Override
    public final void finish() {
        logState("sessionEnd reason=" + endReason);
        // The plugin is told on every finish call, before the activity itself finishes.
        NativeNavigationPlugin.navigationEnded();
        super.finish();
    }
}
