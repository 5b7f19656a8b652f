package ai.dalnorex.app;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;
import unnamed.FixSample;
import unnamed.HeadingUtil;
import unnamed.SmoothedPoint;
import unnamed.MatchResult;
import unnamed.LocationCallbacks;
import unnamed.SmootherState;
import unnamed.MatchState;
import unnamed.NavigationLocationController;
import unnamed.ProjectionResult;
import unnamed.TaggedHolder;
import unnamed.FollowTransition;
import unnamed.GpsState;
import unnamed.SignalTracker;
import unnamed.NavigationActionRunnable;
import unnamed.StatsTracker;
import unnamed.HeadingFilter;
import unnamed.NavigationHost;
import unnamed.DeliveryRecord;
import unnamed.GuidanceTraceFiles;
import unnamed.GeoMath;
import unnamed.OffRouteState;
import unnamed.MapMatchTracker;
import unnamed.LaunchQueue;
import unnamed.SpeedReading;
import unnamed.DispatchHandler;
import unnamed.BaseMapActivity;
import unnamed.StateAttributes;
import unnamed.RouteGeometry;
import unnamed.RouteData;
import unnamed.FixGate;
import unnamed.ScoreComparator;
import unnamed.FilterState;
import unnamed.CameraModeHolder;
import unnamed.FixValidator;
import unnamed.Candidate;

public class NativeNavigationActivity extends BaseMapActivity implements NavigationHost, LocationCallbacks, LocationListener {
    public static final int DEFAULT_LIMIT;
    public Long lastFixTime;
    public Long lastElapsedNanos;
    public Long arrivalTimeMillis;
    public Long lastSpeakMillis;
    public boolean headingUpActive; // Currently in head-up mode
    public boolean arrivalSent;
    public Double lastDistanceValue;
    public Double lastAccuracyValue;
    public Location lastLocation;
    public MatchResult currentRoute;
    public NavigationView navigationView;
    public View loadingView;
    public View overlayView;
    public int fixCounter;
    public TextView loadingText;
    public String language;
    public boolean isLoading;
    public boolean active;
    public int retryCount;
    public boolean hasRoute;
    public boolean cameraUpdating;
    public boolean delayedStartPosted;
    public long generation;
    public final LaunchQueue taskScheduler = new LaunchQueue();
    public final StateAttributes navigationGate = new StateAttributes((byte) 3);
    public FixGate arrivalState = new FixGate();
    public FilterState progressTracker = new FilterState();
    public StatsTracker progress = new StatsTracker();
    public MapMatchTracker alertState = new MapMatchTracker();
    public SmootherState exitState;
    public final HeadingFilter dispatcher;
    public SignalTracker signalTracker;
    public CameraModeHolder cameraMode;
    public String cachedKey;
    public RouteData geometry;
    public String sessionId;
    public double filteredOffset;
    public final String activityId;
    public final ExecutorService executor;
    public final HashSet pendingKeys;

    public final void processLocation(Location location) {
        StateAttributes stateAttrs = navigationGate;
        // Operator precedence makes this arrived || (suspended && hasRoute): an arrived fix is
        // always dropped, while a suspended one is dropped only when a route is loaded. This is
        // the one exit that writes no record and does not advance fixCounter.
        if (arrivalState.isArrived() || arrivalState.isSuspended() && hasRoute) {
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
            Pattern tracePattern = GuidanceTraceFiles.TRACE_PATTERN;
            // NaN, empty strings and -1 mark fields this fix never reached. Every later exit hands
            // the record to populateFixRecord in whatever state it is in.
            DeliveryRecord record = new DeliveryRecord();
            record.activityId = "";
            record.matchMethod = "";
            record.routeFraction = Float.NaN;
            record.routeState = "";
            record.emitterState = "";
            record.emitterSequence = -1;
            record.matchedLatitude = Double.NaN;
            record.matchedLongitude = Double.NaN;
            record.matchedOffsetM = Double.NaN;
            record.audioState = "held";
            record.cameraAction = "none";
            record.bannerAction = "none";
            record.backendStatus = "not-attempted";
            record.progressLatitude = Double.NaN;
            record.progressLongitude = Double.NaN;
            record.latitude = Double.NaN;
            record.longitude = Double.NaN;
            record.qualityLabel = "";
            record.qualitySequence = -1L;
            record.routeKey = "";
            record.routeVersion = -1L;
            record.trafficState = "held";
            record.rejectReason = "";
            record.category = "";
            record.smoothingReset = "";
            record.smoothingGapMs = -1L;
            record.headingDeg = Double.NaN;
            record.sessionId = sessionValue;
            record.activityId = activityValue == null ? "" : activityValue;
            record.fixIndex = fixIndex;
            record.fixTimeMs = fixUtcMs;
            record.fixElapsedNanos = fixElapsedNs;
            record.latitude = rawLatitude;
            record.longitude = rawLongitude;
            record.wallTimeMs = currentWallMs;
            record.receivedElapsedNanos = receivedElapsedNs;
            long platformElapsedNs = location.getElapsedRealtimeNanos();
            Long fixElapsed;
            // An elapsed time of 0 or less is treated as absent, and the age check is then
            // skipped.
            if (platformElapsedNs > 0L) {
                fixElapsed = platformElapsedNs;
            } else {
                fixElapsed = null;
            }
            long fixTimeMs;
            // A missing UTC time falls back to the wall clock, which makes the 2 s bearing age
            // check below read as fresh.
            if (location.getTime() > 0L) {
                fixTimeMs = location.getTime();
            } else {
                fixTimeMs = currentWallMs;
            }
            // Fixes carrying stale or backward GNSS time are not safe to
            // smooth or match.
            long receivedNs = record.receivedElapsedNanos;
            if (fixElapsed != null) {
                // Age is receipt time minus fix time on the elapsed clock. For example, a fix
                // stamped 31 s before receipt is rejected, while one stamped up to 2 s after
                // receipt is tolerated.
                double ageMs = (receivedNs - fixElapsed) / 1E06;
                if (!(ageMs >= -2000.0) || !(ageMs <= 30000.0)) {
                    populateFixRecord(record, location, false, "monotonic_age", null, String.valueOf(signalTracker.state));
                    return;
                }
            }
            if (!FixValidator.isOrdered(location.getLatitude(), location.getLongitude(), fixTimeMs, currentWallMs, lastFixTime, fixElapsed, lastElapsedNanos)) {
                populateFixRecord(record, location, false, "unordered", null, String.valueOf(signalTracker.state));
                return;
            }
            // Reject low-accuracy fixes (> 100 m horizontal). NaN accuracy fails closed.
            if (!location.hasAccuracy() || !Float.isFinite(location.getAccuracy()) || location.getAccuracy() > 100.0F) {
                arrivalSent = true;
                MapMatchTracker matchTracker = alertState;
                float weakAccuracy = location.hasAccuracy() ? location.getAccuracy() : Float.POSITIVE_INFINITY;
                matchTracker.pendingFix = null;
                OffRouteState previousState = matchTracker.state;
                int status = previousState.status;
                double offRouteDistanceM = previousState.offRouteDistanceM;
                double thresholdM = previousState.thresholdM;
                Double lastOffsetM = previousState.lastOffsetM;
                // Status, distances, threshold and last offset are carried over unchanged. Only
                // the paused flag, reason and accuracy change, with accuracy infinite when the fix
                // has none.
                matchTracker.state = new OffRouteState(status, offRouteDistanceM, true, "pause_weak_fix", thresholdM, weakAccuracy, lastOffsetM);
                logEvent("offRoute ".concat(alertState.describe()));
                // Signal quality is updated for weak fixes only while a route is loaded.
                if (hasRoute) {
                    SignalTracker weakTracker = signalTracker;
                    weakTracker.lastMatchTime = currentWallMs;
                    weakTracker.weakSignal = true;
                    weakTracker.wasMatched = false;
                    logQualityChange(weakTracker.updateState(currentWallMs), currentWallMs);
                }
                populateFixRecord(record, location, false, "accuracy", null, String.valueOf(signalTracker.state));
                return;
            }
            // Reject implausible jumps: at most 150 m plus 70 m/s since the previous accepted fix.
            Double prevLat = lastDistanceValue;
            Double prevLon = lastAccuracyValue;
            Long prevTime = lastFixTime;
            double lat = location.getLatitude(), lon = location.getLongitude();
            Long previousElapsed = lastElapsedNanos;
            if (prevLat != null && prevLon != null && prevTime != null) {
                double elapsedMs;
                if (previousElapsed != null && fixElapsed != null && previousElapsed > 0L && fixElapsed > 0L) {
                    elapsedMs = (fixElapsed - previousElapsed) / 1E06;
                } else {
                    elapsedMs = fixTimeMs - prevTime;
                }
                // A zero or negative gap rejects the fix, so a repeated timestamp never passes. A
                // NaN distance also fails the negated test.
                if (elapsedMs <= 0.0 || !(GeoMath.distanceMeters(prevLat, prevLon, lat, lon) <= elapsedMs / 1000.0 * 70.0 + 150.0)) {
                    populateFixRecord(record, location, false, "jump", null, String.valueOf(signalTracker.state));
                    return;
                }
            }
            if (!FixValidator.isUsable(location.getLatitude(), location.getLongitude(), location.getAccuracy(), fixTimeMs,
                    currentWallMs, lastFixTime, fixElapsed, lastElapsedNanos)) {
                populateFixRecord(record, location, false, "unusable", null, String.valueOf(signalTracker.state));
                return;
            }
            // Only fixes that pass every gate update the previous-fix state. A fix without elapsed
            // nanos keeps the earlier value.
            lastFixTime = fixTimeMs;
            lastElapsedNanos = location.getElapsedRealtimeNanos() > 0L ? Long.valueOf(location.getElapsedRealtimeNanos()) : lastElapsedNanos;
            lastDistanceValue = location.getLatitude();
            lastAccuracyValue = location.getLongitude();
            lastLocation = location;
            arrivalSent = false;
            Float rawSpeed = location.hasSpeed() ? location.getSpeed() : null;
            // Bearing is only trusted from a fix at most 2 s old.
            Float rawBearing = location.hasBearing()
                    && currentWallMs - fixTimeMs <= 2000L
                    ? location.getBearing() : null;
            // Whenever the off-route status is not 1, every fix resets the smoother, so the match
            // input equals the raw point.
            boolean followRaw = alertState.state.status != 1;
            SmootherState smoother = exitState;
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
                sampleNanos = record.receivedElapsedNanos;
            }
            long previousNanos = smoother.lastElapsedNanos;
            long gapMs;
            if (previousNanos < 0L) {
                gapMs = 0L;
            } else {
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
            // Stored before branching, so even after a clock reset the next gap is measured from
            // this sample.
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
                // For example, previous latitude 60.0000, input 60.0010 and accuracy 10 m (gain
                // 0.55) give 60.00055.
                if (smoothAccuracy <= 15.0F) {
                    gain = 0.55;
                } else if (smoothAccuracy <= 30.0F) {
                    gain = 0.4;
                } else {
                    gain = 0.28;
                }
                double previousSmoothLat = smoother.latitude;
                double smoothedLat = smoother.latitude = (smoothInputLat - previousSmoothLat) * gain + previousSmoothLat;
                double previousSmoothLon = smoother.longitude;
                double smoothedLon = smoother.longitude = (smoothInputLon - previousSmoothLon) * gain + previousSmoothLon;
                smoothedFix = new SmoothedPoint(gapMs, smoothedLat, smoothedLon, "");
            }
            double matchLon = smoothedFix.longitude;
            double matchLat = smoothedFix.latitude;
            record.smoothingReset = smoothedFix.resetReason;
            record.smoothingGapMs = smoothedFix.gapMs;
            record.smoothed = true; record.smoothedElapsedNanos = SystemClock.elapsedRealtimeNanos();
            Float bearingAccuracy;
            if (Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()) {
                bearingAccuracy = location.getBearingAccuracyDegrees();
            } else {
                bearingAccuracy = null;
            }
            boolean hasHeadingAccuracy = rawBearing != null && Float.isFinite(rawBearing) && HeadingUtil.isHeadingReliable(rawSpeed, bearingAccuracy);
            HeadingFilter headingFilter = dispatcher;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (rawBearing != null && Float.isFinite(rawBearing) && HeadingUtil.isHeadingReliable(rawSpeed, bearingAccuracy)) {
                float normalizedBearing = (rawBearing % 360.0F + 360.0F) % 360.0F;
                Float previousHeading = (Float) headingFilter.heading;
                if (previousHeading != null) {
                    long lastUpdate = headingFilter.lastUpdateMs;
                    // A heading older than 5 s, or an elapsed clock that went backward, is
                    // replaced outright by the new bearing.
                    if (elapsedRealtime - lastUpdate <= 5000L && elapsedRealtime >= lastUpdate) {
                        // Turn toward the new bearing by at most 0.06 degrees per ms, capped at 90 degrees.
                        float delta = (normalizedBearing - previousHeading + 540.0F) % 360.0F - 180.0F;
                        // For example, 1000 ms since the last update allows 60 degrees. From 1500
                        // ms on, the 90 degree cap applies.
                        float maxStep = Math.min(90.0F, Math.max(0L, elapsedRealtime - headingFilter.lastUpdateMs) * 0.06F);
                        float currentHeading = (Float) headingFilter.heading;
                        headingFilter.heading = (Math.max(-maxStep, Math.min(maxStep, delta)) + currentHeading + 360.0F) % 360.0F;
                    } else {
                        headingFilter.heading = normalizedBearing;
                    }
                } else {
                    headingFilter.heading = normalizedBearing;
                }
                headingFilter.lastUpdateMs = elapsedRealtime;
            }
            Float listenerHeading = (Float) headingFilter.heading;
            Long previousSpeakMs = lastSpeakMillis;
            // The speed text is refreshed at most once per 900 ms of wall time.
            if (previousSpeakMs == null || currentWallMs - previousSpeakMs >= 900L) {
                lastSpeakMillis = currentWallMs;
                boolean hasSpeed = location.hasSpeed();
                float speed = location.getSpeed();
                SpeedReading speedReading;
                // With fixed coordinates and no previous fix, only accuracy and timing decide
                // whether the speed is shown.
                if (!FixValidator.isUsable(0.1, 0.1, location.getAccuracy(),
                        location.getTime() > 0L ? location.getTime() : currentWallMs, currentWallMs, null, null,
                        null)) {
                    speedReading = new SpeedReading(0, false);
                } else if (hasSpeed && Float.isFinite(speed) && !(speed < 0.0F)) {
                    // Below 0.5 m/s the speed reads 0. For example, 13.9 m/s * 3.6 rounds to 50
                    // km/h.
                    if (speed < 0.5F) {
                        speedReading = new SpeedReading(0, true);
                    } else {
                        int speedKmh = Math.round(speed * 3.6F);
                        speedReading = new SpeedReading(speedKmh, true);
                    }
                } else {
                    speedReading = new SpeedReading(0, false);
                }
                TextView speedView = loadingText;
                if (speedView != null) {
                    speedView.setText(speedReading.valid ? String.valueOf(speedReading.speedKmh) : "\u2014");
                }
            }
            // The switch happens once. On a RuntimeException headingUpActive stays false, so a
            // later fix with a reliable heading tries again.
            if (hasHeadingAccuracy && !headingUpActive && cameraMode.mode == 1) {
                NavigationLocationController navControllerKick = getNavigationController();
                if (navControllerKick != null) {
                    try {
                        NavigationCamera cam = navControllerKick.camera;
                        cam.k = true;
                        TaggedHolder cameraTransition = cam.g.b;
                        if (cameraTransition instanceof FollowTransition) {
                            ((FollowTransition) cameraTransition).cancel();
                        }
                        cam.d(0);
                        headingUpActive = true;
                        logEvent("headingUp");
                    } catch (RuntimeException engineError) {
                        // Camera not ready; heading-up is retried on a later fix.
                    }
                }
            }
            // Without a route of at least two points, the camera follows the smoothed point unless
            // head-up is active.
            if (!hasRoute || ((double[]) geometry.points).length < 2) {
                if (!headingUpActive) {
                    pushCameraPosition(matchLat, matchLon);
                }
                if (!stateAttrs.isReplacing()) {
                    reportEngineEvent(record, "raw", location, listenerHeading);
                } else {
                    record.progressEmitted = false;
                    record.progressLatitude = record.progressLongitude = Double.NaN;
                    record.progressDeltaMs = 0L;
                    record.cameraAction = "none";
                    record.bannerAction = "none";
                    record.audioState = record.backendStatus = "held";
                }
                populateFixRecord(record, location, true, stateAttrs.isReplacing() ? "replacing" : "no-route", null, String.valueOf(signalTracker.state));
                return;
            }
            // While replacing, progress, camera, banner, audio and backend are all held and
            // nothing is emitted.
            if (stateAttrs.isReplacing()) {
                record.progressEmitted = false;
                record.progressLatitude = record.progressLongitude = Double.NaN;
                record.progressDeltaMs = 0L;
                record.cameraAction = "none";
                record.bannerAction = "none";
                record.audioState = record.backendStatus = "held";
                populateFixRecord(record, location, true, "replacing", null, String.valueOf(signalTracker.state));
                return;
            }
            double fixLat = location.getLatitude();
            double fixLon = location.getLongitude();
            float fixAccuracy = location.getAccuracy();
            long acceptedFixTime = lastFixTime;
            Long acceptedElapsed = lastElapsedNanos;
            // Bearing accuracy is dropped for fixes over 2 s old. rawBearing is already null for
            // those.
            if (currentWallMs - fixTimeMs > 2000L) {
                bearingAccuracy = null;
            }
            FixSample sample = new FixSample(fixLat, fixLon, fixAccuracy, acceptedFixTime, acceptedElapsed, rawSpeed, rawBearing, bearingAccuracy);
            MatchState matchState = progressTracker.matcher;
            RouteGeometry routeGeometry = matchState.geometry;
            MatchResult match;
            // Fewer than two route points means no segments. The result has an infinite distance
            // and the raw position.
            if (matchState.latitudes.length < 2) {
                matchState.selectedSegment = -1;
                match = new MatchResult(0.0, Double.POSITIVE_INFINITY, fixLat, fixLon, Double.POSITIVE_INFINITY);
            } else {
                double accuracyM = fixAccuracy;
                // For example, accuracy 20 m gives a 75 m corridor, and accuracy 40 m gives 100 m.
                double corridorM = Math.max(75.0, accuracyM * 2.5);
                ArrayList candidates = new ArrayList<>();
                double scaledAccuracy = accuracyM * 1.0;
                // Sigma is floored at 8 m, so very accurate fixes do not make small offsets score
                // harshly.
                double sigmaM = Math.max(8.0, scaledAccuracy);
                boolean useHeading;
                // Heading is used only at 1.5 m/s or more, with bearing accuracy either absent or
                // finite within 0–30 degrees.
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
                        DispatchHandler segmentIndex = matchState.segmentIndex;
                        if (Double.isFinite(corridorM) && !(corridorM < 0.0)) {
                            double[] box = ((double[][]) segmentIndex.bounds)[segment / 32];
                            // About 110 km per degree of latitude, so a 110 m corridor widens the
                            // box by 0.001 degrees. The longitude margin grows by 1/cos(lat) at
                            // the box's most poleward latitude.
                            double latMargin = corridorM / 110000.0;
                            if (fixLat < box[0] - latMargin || fixLat > box[1] + latMargin) {
                                segment += 31;
                                continue;
                            }
                            double maxAbsLat = Math.max(Math.abs(fixLat), Math.max(Math.abs(box[0]), Math.abs(box[1]))) + latMargin;
                            // The longitude test is skipped near the poles (85 degrees or more),
                            // for boxes wider than 180 degrees and for fixes beyond ±179 degrees.
                            // In those cases the block is kept and its segments are projected.
                            if (!(maxAbsLat >= 85.0) && !(box[3] - box[2] > 180.0) && !(Math.abs(fixLon) > 179.0)) {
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
                    ProjectionResult projection = GeoMath.projectOnSegment(sampleLat, sampleLon, startLat, startLon, lats[next], lons[next]);
                    double distanceM = projection.distanceM;
                    if (!(distanceM > corridorM)) {
                        double[] cumulative = matchState.cumulativeM;
                        double startAlong = cumulative[segment];
                        // For example, cumulative distances 1000 and 1200 with fraction 0.25 give
                        // 1050 m along the route.
                        double alongM = (cumulative[next] - startAlong) * projection.fraction + startAlong;
                        if (distanceM < nearestM) {
                            nearestM = distanceM;
                        }
                        // Gaussian log-likelihood of the distance from the segment.
                        double normalizedOffset = distanceM / sigmaM;
                        // For example, 16 m from the segment with sigma 8 gives -0.5 * 4 - ln 8 =
                        // -4.08.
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
                            // The difference is folded into 0–180. Then 350 against 10 reads as
                            // 20, and a 30 degree difference costs 0.5.
                            double bearingDiff = Math.abs(rawBearing.floatValue() - segmentBearing) % 360.0;
                            if (bearingDiff > 180.0) {
                                bearingDiff = 360.0 - bearingDiff;
                            }
                            headingDelta = bearingDiff;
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
                                    // A candidate more than 40 m behind a previous one cannot
                                    // follow from it. If no previous candidate qualifies, the
                                    // fallback charges the whole distance moved: score - moved /
                                    // 20.
                                    if (!(advanceM < -40.0)) {
                                        double transition = -Math.abs(movedM - Math.abs(advanceM)) / 20.0;
                                        bestScore = Math.max(bestScore, previousCandidate.score + transition + candidate.score);
                                    }
                                }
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
                // Sorted descending by ScoreComparator's key. Only the top 6 are kept, and they
                // become the previous candidates for the next fix.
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
                    // A jump check needs a committed position and fix. The limit is max(moved +
                    // 150, seconds * 70 + 150). For example, 10 s and 200 m moved gives max(350,
                    // 850) = 850 m beyond the committed distance.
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
                    matchState.candidates = ranked;
                    matchState.previousFix = sample;
                    // From here corridorM holds the smallest candidate distance, never more than
                    // the original corridor. It is what the likelihood below, the MatchResult and
                    // the logged corridorM receive.
                    int count = candidates.size();
                    int index = 0;
                    while (index < count) {
                        Object item = candidates.get(index);
                        index++;
                        double candidateDistance = ((Candidate) item).distanceM;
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
                        if (!(best.score - rival.score >= 1.2) && Math.abs(bestAlongM - rival.alongM) > ambiguityM) {
                            ambiguous = true;
                            break;
                        }
                        rivalIndex++;
                    }
                    boolean stable;
                    if (ambiguous) {
                        // The first ambiguous fix blocks the commit. From the second consecutive
                        // one on, the match counts as stable again, and any unambiguous fix resets
                        // the count.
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
                    boolean reversing = committedAlong != null && bestAlongM < committedAlong.doubleValue() && bestHeadingDelta != null && rawSpeed != null
                            && Float.isFinite(rawSpeed.floatValue()) && rawSpeed.floatValue() >= 1.5F && bestHeadingDelta.doubleValue() >= 120.0;
                    Double committedAlongNow = matchState.committedDistanceM;
                    boolean backward;
                    // Backward means more than 40 m behind the committed distance, or reversing.
                    // Reversing is being behind it at 1.5 m/s or more with the chosen segment's
                    // direction at least 120 degrees from the bearing.
                    if (committedAlongNow != null && (bestAlongM < committedAlongNow - 40.0 || reversing)) {
                        backward = true;
                    } else {
                        backward = false;
                    }
                    boolean distant;
                    if (matchState.onRouteLikelihood(bestDistanceM, sample) < 0.45) {
                        distant = true;
                    } else {
                        distant = false;
                    }
                    boolean commit;
                    // Only a stable, forward, non-jumping, near match moves the committed distance
                    // and anchor fix. Otherwise the reported distance stays at the last committed
                    // value.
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
                    double reportedAlongM = committedResult == null ? bestAlongM : committedResult.doubleValue();
                    double likelihood = matchState.onRouteLikelihood(corridorM, sample);
                    double onRoute;
                    // onRoute is 0 after a backward or jump rejection, or when the best candidate
                    // is distant but the nearest one still has likelihood of at least 0.45. In
                    // that last case the candidate history is cleared below, so the next fix is
                    // scored without transitions.
                    if (!backward && !jumped && !(distant && likelihood >= 0.45)) {
                        onRoute = 1.0;
                    } else {
                        onRoute = 0.0;
                    }
                    String rejectReason = backward ? "backward" : jumped ? "jump" : distant ? "distant" : "";
                    if (onRoute < 0.45 && likelihood >= 0.45) {
                        matchState.candidates = new ArrayList<>();
                    }
                    // Confidence: distance term weighted by a heading term.
                    double normalizedDistance = bestDistanceM / Math.max(8.0, scaledAccuracy);
                    double distanceFactor = Math.exp(normalizedDistance * -0.5 * normalizedDistance);
                    double headingFactor;
                    if (bestHeadingDelta != null) {
                        double halfNormalized = bestHeadingDelta / 30.0 * -0.5;
                        headingFactor = Math.exp(bestHeadingDelta / 30.0 * halfNormalized);
                    } else {
                        headingFactor = 1.0;
                    }
                    double rawConfidence = (headingFactor * 0.3 + 0.7) * distanceFactor;
                    double confidence = rawConfidence < 0.0 ? 0.0 : rawConfidence > 1.0 ? 1.0 : rawConfidence;
                    double selectedDistanceM = best.distanceM;
                    // The reported position snaps to the route only on commit. Otherwise it is the
                    // raw fix, not the smoothed one.
                    if (commit) {
                        fixLat = best.latitude;
                        fixLon = best.longitude;
                    }
                    ranked.size();
                    Double selectedHeadingDelta = best.headingDelta;
                    match = new MatchResult(commit, ambiguous, reportedAlongM, selectedDistanceM, fixLat, fixLon, confidence, selectedHeadingDelta, corridorM, likelihood, onRoute, rejectReason);
                } else {
                    // With no candidate in the corridor the history is emptied, but ambiguousCount
                    // still rises. The reported distance is the committed one, or 0 if nothing was
                    // ever committed.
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
            record.matchedElapsedNanos = matchedElapsedNs;
            currentRoute = match;
            FilterState filterState = progressTracker;
            if (committed) {
                double alongM = match.alongM;
                // Progress only increases, only on commit, and never past the total route length.
                if (alongM > filterState.progressM) {
                    filterState.progressM = Math.min(alongM, filterState.totalLengthM);
                }
            }
            OffRouteState offRoute = alertState.update(match, sample, generation, arrivalState.isArrived(), arrivalState.isApproaching());
            SignalTracker quality = signalTracker;
            int offRouteStatus = offRoute.status;
            boolean busy = isBusy();
            quality.lastMatchTime = currentWallMs;
            quality.weakSignal = false;
            quality.wasMatched = committed;
            if (committed) {
                quality.lastOnRouteTime = currentWallMs;
            }
            // Status 0 is passed to the quality tracker as 1.
            quality.matchStatus = offRouteStatus == 0 ? 1 : offRouteStatus;
            quality.rerouting = busy;
            GpsState qualityState = quality.updateState(currentWallMs);
            double progressOffset = filteredOffset = progressTracker.progressM;
            boolean following;
            if (offRoute.status == 1) {
                following = true;
            } else {
                following = false;
            }
            if (following && Double.isFinite(progressOffset)) {
                updateSdkStep(filteredOffset);
            }
            // Off-route status 1 follows the route with matched, committed positions. Otherwise
            // the raw fix is reported, or the smoothed point once the signal is lost.
            if (!following) {
                reportMapEvent(record, "raw", location, location.getLatitude(), location.getLongitude(), listenerHeading);
            } else if (committed) {
                Location matchedSdkLocation = new Location(location);
                matchedSdkLocation.setLatitude(matchedLat);
                matchedSdkLocation.setLongitude(matchedLon);
                reportEngineEvent(record, "matched", matchedSdkLocation, listenerHeading);
                if (!headingUpActive) {
                    pushCameraPosition(matchedLat, matchedLon);
                }
            } else if (!signalTracker.isLostSignal()) {
                reportMapEvent(record, "raw", location, location.getLatitude(), location.getLongitude(), listenerHeading);
            } else {
                // Only a real position transform is labelled "filtered".
                reportMapEvent(record, Math.abs(matchLat - location.getLatitude()) < 1e-07 && Math.abs(matchLon - location.getLongitude()) < 1e-07
                        ? "raw" : "filtered", location, smoothedFix.latitude, smoothedFix.longitude, listenerHeading);
            }
            logQualityChange(qualityState, currentWallMs);
            // The UI action is posted only while the signal is not lost.
            if (navigationView != null && !signalTracker.isLostSignal()) {
                navigationView.post(new NavigationActionRunnable(this, (byte) 0));
            }
            drawRemainingRoute();
            populateFixRecord(record, location, true, match.rejectReason, match, String.valueOf(qualityState));
            logEvent("offRoute " + alertState.describe() + " commit=" + committed + " reject=" + (match.rejectReason.isEmpty() ? "-" : match.rejectReason) + " corridorM=" + Math.round(match.corridorM) + " quality=" + qualityState);
            int offRouteCode = offRoute.status;
            // Only statuses 3 and 4 count as a confirmed off-route.
            boolean offRouteConfirmed = offRouteCode == 3 || offRouteCode == 4;
            LaunchQueue launchQueue = taskScheduler;
            boolean launching;
            synchronized (launchQueue.lock) {
                launching = launchQueue.running;
            }
            // The running flag is read under the queue's lock. No reroute is requested while a
            // launch is running, a replacement is in progress or the trip has arrived.
            boolean navInitializing = launching || stateAttrs.isReplacing() || arrivalState.isArrived();
            Long rerouteAtMs = arrivalTimeMillis;
            int attemptIndex = this.retryCount;
            if (offRouteConfirmed && !navInitializing) {
                // Back off between reroute attempts: 5 s, 10 s, 20 s, then 30 s.
                if (rerouteAtMs != null) {
                    long sinceRerouteMs = currentWallMs - rerouteAtMs;
                    long[] cooldowns = {5000L, 10000L, 20000L, 30000L};
                    // Attempt 0 or below waits 30 s. Attempts 1, 2 and 3 wait 5, 10 and 20 s, and
                    // 4 or more wait 30 s. With no previous reroute time the request goes out at
                    // once.
                    if (sinceRerouteMs < (attemptIndex <= 0 ? 30000L : cooldowns[Math.min(attemptIndex, 4) - 1])) {
                        return;
                    }
                }
                logEvent("offRouteConfirmed selectedDistM=" + Math.round(match.selectedDistM) + " corridorM=" + Math.round(match.corridorM) + " conf=" + Math.round(match.confidence * 100.0));
                // The reroute starts from the raw fix, not the matched point.
                requestReroute(location.getLatitude(), location.getLongitude(), match.selectedDistM);
            }
        }
    }
}
