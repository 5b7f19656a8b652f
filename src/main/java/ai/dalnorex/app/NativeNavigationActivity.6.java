package ai.dalnorex.app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import org.json.JSONObject;
import unnamed.BaseMapActivity;
import unnamed.CameraModeFormat;
import unnamed.DeliveryRecord;
import unnamed.DispatchRunnable;
import unnamed.FilterState;
import unnamed.FixGate;
import unnamed.FrameTimingState;
import unnamed.GuidanceTraceFiles;
import unnamed.LaunchQueue;
import unnamed.LocationCallbacks;
import unnamed.MapMatchTracker;
import unnamed.MatchResult;
import unnamed.NavHelper;
import unnamed.NavigationHost;
import unnamed.OffRouteState;
import unnamed.PackageHelper;
import unnamed.PendingRequest;
import unnamed.QueuedTask;
import unnamed.RerouteResultHandler;
import unnamed.RerouteTask;
import unnamed.RestrictionLimit;
import unnamed.RouteData;
import unnamed.RouteInstruction;
import unnamed.SignalTracker;
import unnamed.StateAttributes;

/**
 * Navigation screen that acts as navigation host and location listener. Route fields read for a
 * reroute are snapshotted under PackageHelper.lock.
 */
public class NativeNavigationActivity extends BaseMapActivity
        implements NavigationHost, LocationCallbacks, LocationListener {
    public Long lastRerouteAttemptMs;
    public volatile boolean shuttingDown;
    public boolean keepScreenOn;
    public RouteInstruction paintedInstruction;
    public boolean guidanceActive;
    public boolean mapStyleLoaded;
    public boolean arrivalShown;
    public boolean cameraFollowing;
    public long routeGeneration;
    public final LaunchQueue rerouteQueue = new LaunchQueue();
    public final StateAttributes routeLoader = new StateAttributes((byte) 3);
    public FixGate fixGate = new FixGate();
    public FilterState progressState = new FilterState();
    public MapMatchTracker bannerTracker = new MapMatchTracker();
    public SignalTracker statusTracker;
    public final AtomicInteger rerouteRequestCounter;
    public RouteData activeRoute;
    public double pendingProgressM;
    public final FrameTimingState frameTiming;

    /** Fills the per-fix trace record and writes it as one "kind=fix" line. */
    public final void logFixTrace(DeliveryRecord record, Location location, boolean accepted, String rejectReason,
                                  MatchResult match, String quality) {
        String provider = location.getProvider();
        record.provider = provider == null ? "" : location.getProvider();
        // NaN marks a missing accuracy, while speed and bearing use null.
        record.accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.NaN;
        record.speed = location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null;
        record.bearing = location.hasBearing() ? Float.valueOf(location.getBearing()) : null;
        // Bearing accuracy is read only on API 26 and later; it is null otherwise.
        record.bearingAccuracy = Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()
                ? Float.valueOf(location.getBearingAccuracyDegrees()) : null;
        record.accepted = accepted;
        String holdReason = rejectReason;
        record.rejectReason = rejectReason;
        record.quality = quality;
        // The index is read from progressState's last match; match only decides whether -1 is
        // written.
        record.segmentIndex = match == null ? -1 : progressState.lastMatch.segmentIndex;
        record.alongM = match == null ? Double.NaN : match.alongM;
        record.corridorM = match == null ? Double.NaN : match.corridorM;
        record.progressM = progressState.progressM;
        record.committed = match != null && match.committed;
        record.apkVersion = 833;
        record.commitHash = "8ae4534b6ddc3e15538cfbee0e8afe84f8d58b82";
        record.generation = routeGeneration;
        record.selectedDistanceM = match != null ? match.selectedDistanceM : Double.NaN;
        // The hold reason is picked in priority order: a rejected fix, then a committed match
        // (empty), then "segment_" plus the segment id, then "ambiguous", then "no_candidate". An
        // accepted fix with no match keeps the reject reason as it is.
        if (!accepted) {
            holdReason = "fix_".concat(record.rejectReason);
        } else if (match != null) {
            String segmentId = match.segmentId;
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
        // A committed match that was not published still gets a reason, taken from the skip reason
        // with a "publication_" prefix.
        if (holdReason.isEmpty() && !record.published) {
            record.holdReason = "publication_".concat(record.skipReason);
        }
        RouteInstruction painted = this.paintedInstruction;
        if (painted != null) {
            String paintedId = painted.id;
            record.paintedId = paintedId == null ? "" : paintedId;
            record.paintedStep = painted.step;
            record.paintedDistanceM = painted.distanceM;
        }
        try {
            RestrictionLimit conflict = pendingConflict();
            // The banner source is picked in priority order: a shown status first, then a pending
            // conflict, then the next route instruction.
            if (statusTracker.isShowingStatus()) {
                record.queuedId = String.valueOf(statusTracker.statusCode);
                record.bannerState = "status";
            } else if (conflict != null) {
                double conflictAlongM = conflict.alongM;
                record.queuedId = "conflict:" + conflict.id;
                // The distance is the metres left to the conflict, never below zero. Example:
                // alongM 1500 and progress 1200 give 300. A non-finite alongM gives -1.
                record.queuedDistanceM = Double.isFinite(conflictAlongM)
                        ? Math.round(Math.max(0.0, conflictAlongM - progressState.progressM)) : -1L;
                record.bannerState = "queued";
            } else {
                RouteData route = this.activeRoute;
                if (route != null && (String) route.instructionId != null) {
                    // A finite pending progress wins over the filter's committed progress.
                    double progressM = Double.isFinite(pendingProgressM) ? pendingProgressM : progressState.progressM;
                    RouteInstruction next = NavHelper.nextInstruction(routeInstructions(), progressM, isOffRoute(),
                            progressState.currentSegment(), (String) this.activeRoute.instructionId);
                    if (next == null) {
                        record.bannerState = "held";
                    } else {
                        String nextId = next.id;
                        record.queuedId = nextId != null ? nextId : "";
                        record.queuedStep = next.step;
                        record.queuedDistanceM = next.distanceM;
                        record.bannerState = "queued";
                    }
                }
            }
        } catch (RuntimeException e) {
            record.bannerState = "held";
        }
        // This is stamped before the line is formatted, so procMs leaves out the time spent
        // building the text.
        record.processedMonoNs = SystemClock.elapsedRealtimeNanos();
        Pattern valuePattern = GuidanceTraceFiles.valuePattern;
        boolean hasPublishedPosition = record.published
                && Double.isFinite(record.publishedLat) && Double.isFinite(record.publishedLon);
        // Publication latency is measured from the last completed stage.
        long publishStartNs = record.matched ? record.matchedMonoNs
                : record.filtered ? record.filteredMonoNs : record.receivedMonoNs;
        StringBuilder builder = new StringBuilder();
        Locale locale = Locale.US;
        String sessionId = GuidanceTraceFiles.text(record.sessionId);
        String attemptId = GuidanceTraceFiles.text(record.attemptId);
        int fixCount = record.fixCount;
        long fixTimeMs = record.fixTimeMs;
        long receivedTimeMs = record.receivedTimeMs;
        long fixMonoNs = record.fixMonoNs;
        long receivedMonoNs = record.receivedMonoNs;
        // This is a wall-clock age, written only when both times are positive. Example: fix 1000
        // and received 1250 give "250".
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
            // The match stage is timed from the filter stamp when filtering ran, and from
            // reception otherwise.
            matchMs = GuidanceTraceFiles.elapsedMs(record.filtered ? record.filteredMonoNs : record.receivedMonoNs,
                    record.matchedMonoNs, true);
        } else {
            matchMs = "na";
        }
        String publishMs = record.published
                ? GuidanceTraceFiles.elapsedMs(publishStartNs, record.publishedMonoNs, true) : "na";
        long processedMonoNs = record.processedMonoNs;
        String processMs = GuidanceTraceFiles.elapsedMs(record.receivedMonoNs, processedMonoNs, processedMonoNs > 0L);
        String handoffText = GuidanceTraceFiles.text(record.handoff);
        String viaText = GuidanceTraceFiles.text(record.via);
        String skipText = GuidanceTraceFiles.text(record.skipReason);
        String sourceText = GuidanceTraceFiles.text(record.source);
        int publishedFlag = record.published ? 1 : 0;
        String rawPosition = GuidanceTraceFiles.coordinates(record.rawLat, record.rawLon);
        String publishedPosition;
        if (hasPublishedPosition) {
            publishedPosition = GuidanceTraceFiles.coordinates(record.publishedLat, record.publishedLon);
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
        CameraModeFormat.appendAll(line, ageMs, " monoAgeMs=", monoAgeMs, " provider=");
        CameraModeFormat.appendAll(line, providerText, " acc=", accuracyText, " spd=");
        CameraModeFormat.appendAll(line, speedText, " brg=", bearingText, " brgAcc=");
        line.append(bearingAccuracyText);
        line.append(" accepted=");
        line.append(acceptedFlag);
        line.append(" reject=");
        CameraModeFormat.appendAll(line, rejectText, " quality=", qualityText, " seg=");
        line.append(segmentIndex);
        line.append(" along=");
        line.append(alongText);
        line.append(" corridor=");
        line.append(corridorText);
        line.append(" commit=");
        line.append(committedFlag);
        line.append(" progress=");
        CameraModeFormat.appendAll(line, progressText, " filterMs=", filterMs, " matchMs=");
        CameraModeFormat.appendAll(line, matchMs, " pubMs=", publishMs, " procMs=");
        CameraModeFormat.appendAll(line, processMs, " handoff=", handoffText, " via=");
        CameraModeFormat.appendAll(line, viaText, " skip=", skipText, " source=");
        line.append(sourceText);
        line.append(" map=");
        line.append(publishedFlag);
        line.append(" raw=");
        CameraModeFormat.appendAll(line, rawPosition, " pub=", publishedPosition, " render=unmeasured queued=");
        // The whole line goes to logTrace as one string of space-separated key=value fields.
        logTrace(builder.append(line.append(queuedText).append(" queuedDistM=").append(queuedDistanceM)
                .append(" painted=").append(paintedText).append(" paintedDistM=").append(paintedDistanceM)
                .append(" banner=").append(bannerText).toString()).append(" apk=")
                .append(record.apkVersion).append(" commit=").append(GuidanceTraceFiles.text(record.commitHash))
                .append(" gen=").append(record.generation).append(" holdReason=")
                .append(GuidanceTraceFiles.text(record.holdReason)).append(" selectedDistM=")
                .append(GuidanceTraceFiles.number(record.selectedDistanceM)).append(" filterReset=")
                .append(GuidanceTraceFiles.text(record.filterReset)).append(" filterGapMs=")
                .append(record.filterGapMs).toString());
    }

    public final void updateKeepScreenOn() {
        Window window = getWindow();
        // A finishing activity always clears the flag, whatever keepScreenOn says.
        boolean keepOn = keepScreenOn && !isFinishing();
        // Without a window there is nothing to change, so the call does nothing.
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
     * Starts one background reroute from the given position and bearing. It returns early during
     * shutdown, while fixes are suspended or stopped, when the route has no request, profile or
     * key, or while another route request is busy.
     */
    public final void requestReroute(double latitude, double longitude, double bearing) {
        int requestId;
        long generation;
        String routeId;
        JSONObject routeRequest;
        String profileName;
        String routeKey;
        double[] waypointLats;
        double[] waypointLons;
        // Snapshot the route inputs only when no other route request is in flight.
        synchronized (PackageHelper.lock) {
            if (shuttingDown) {
                return;
            }
            if (fixGate.isSuspended() || fixGate.isStopped()) {
                return;
            }
            RouteData route = this.activeRoute;
            if ((JSONObject) route.routeRequest == null || (String) route.profileName == null
                    || (String) route.routeKey == null) {
                return;
            }
            // Only one route request runs at a time: a busy route loader or a running reroute
            // drops this call rather than queueing it.
            if (routeLoader.isBusy()) {
                return;
            }
            LaunchQueue queue = rerouteQueue;
            boolean running;
            synchronized (queue.lock) {
                running = queue.running;
            }
            if (running) {
                return;
            }
            // The id is drawn only after every guard has passed, so ids are used only by attempts
            // that snapshot a route.
            requestId = rerouteRequestCounter.incrementAndGet();
            generation = this.routeGeneration;
            RouteData current = this.activeRoute;
            routeId = (String) current.routeId;
            routeRequest = (JSONObject) current.routeRequest;
            profileName = (String) current.profileName;
            routeKey = (String) current.routeKey;
            // The waypoint arrays are cloned so the task keeps its own copy if activeRoute changes
            // while the request runs.
            waypointLats = (double[]) ((double[]) current.waypointLats).clone();
            waypointLons = (double[]) ((double[]) this.activeRoute.waypointLons).clone();
        }
        long startedAt = SystemClock.elapsedRealtime();
        LaunchQueue queue = rerouteQueue;
        RerouteTask task = new RerouteTask(this, requestId, generation, routeRequest, latitude, longitude,
                waypointLats, waypointLons, routeKey, profileName, startedAt, routeId, bearing);
        RerouteResultHandler onResult = new RerouteResultHandler(this, requestId);
        PendingRequest pending = null;
        // The queue is checked again under its own lock, because another request may have started
        // after the snapshot was taken. If it is running now, pending stays null and nothing is
        // submitted.
        synchronized (queue.lock) {
            if (!queue.running) {
                PendingRequest previous = (PendingRequest) queue.current;
                if (previous != null) {
                    // A replaced request is flagged cancelled before the new one takes the slot.
                    previous.cancelled = true;
                }
                PendingRequest request = new PendingRequest(queue, generation, 2);
                queue.current = request;
                queue.running = true;
                request.callback = onResult;
                try {
                    // The request is given up after one minute.
                    request.timeout = ((ScheduledExecutorService) queue.scheduler)
                            .schedule(new DispatchRunnable(queue, request, (byte) 1), 60000L, TimeUnit.MILLISECONDS);
                    queue.future = ((ThreadPoolExecutor) queue.executor)
                            .submit(new QueuedTask(queue, request, task, (byte) 9));
                    pending = request;
                } catch (RejectedExecutionException e) {
                    LaunchQueue.complete(request, null);
                    queue.current = null;
                    queue.running = false;
                    onResult.accept("busy");
                }
            }
        }
        // This is set even when no request was started, so it counts attempts rather than
        // submissions.
        lastRerouteAttemptMs = System.currentTimeMillis();
        if (pending == null) {
            return;
        }
        MapMatchTracker tracker = bannerTracker;
        OffRouteState banner = tracker.banner;
        int state = banner.state;
        // Only banners in state 3 or 4 become a state 4 "rerouting" banner. The instruction,
        // distance, lane and arrival texts are kept, and other states are left alone.
        if (state == 3 || state == 4) {
            tracker.banner = new OffRouteState(4, banner.instruction, false, "rerouting", banner.distanceText,
                    banner.laneInfo, banner.arrivalText);
        }
        long now = System.currentTimeMillis();
        SignalTracker status = statusTracker;
        // The busy flag is refreshed after submission, so the published status shows the running
        // request.
        status.requestBusy = isRouteRequestBusy();
        publishStatus(status.snapshot(now), now);
    }

    /**
     * Reports whether a reroute is running or the route loader is busy.
     */
    public final boolean isRouteRequestBusy() {
        LaunchQueue queue = rerouteQueue;
        boolean running;
        synchronized (queue.lock) {
            running = queue.running;
        }
        return running || routeLoader.isBusy();
    }
}
