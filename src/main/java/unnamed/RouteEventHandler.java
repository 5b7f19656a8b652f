/*
 * Delivers one route-progress event to the listeners held in the settings hooks, and can start a
 * reroute request. invoke makes a fresh copy through create and runs invokeSuspend on it.
 * invokeSuspend first calls the progress hooks. Then, for each route update and each route view,
 * it gates voice announcements and banner instructions against the navigation activity's match,
 * session, arrival and signal state before speaking, showing or posting them. When requestRoute is
 * set, deferred views stop speech and, under a five-second throttle, build and enqueue a
 * directions request toward the waypoints still ahead. Several values persist between runs on
 * shared objects: the banner path sets activity.cameraMoving, which the voice path reads; the
 * tracker keeps its route key; the requester keeps its last request stamp; and the holder keeps
 * its in-flight call.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.maplibre.geojson.Point;

/**
 * Holds the inputs of one event as final fields. create copies them into a new instance tied to a
 * new continuation, so every run works on the same settings, origin, progress and update list.
 */
public final class RouteEventHandler extends SuspendBlock implements TwoArgFunction {
    /**
     * Its settings value is cast to NavigationSettings at the start of each run, and its hooks
     * lists supply every listener the run calls.
     */
    public final SettingsHolder settingsHolder;
    /**
     * Passed to the progress hooks and turned into a point on the reroute pass. The request itself
     * starts from the requester's own last location, not from this value.
     */
    public final LocationSample origin;
    /**
     * The same progress object is handed to progress hooks, linked announcements, banner posts and
     * every view's onRouteUpdate.
     */
    public final RouteState routeProgress;
    /**
     * Raw list whose elements are cast to RouteUpdate one by one, so an element of any other type
     * fails with ClassCastException while the loop runs.
     */
    public final ArrayList routes;
    /**
     * When true, the deferred-view pass runs after all updates. That pass stops speech and may
     * send a new directions request.
     */
    public final boolean requestRoute;

    /**
     * Stores the event inputs unchanged and passes rootView to the base block as its continuation.
     */
    public RouteEventHandler(SettingsHolder settings, LocationSample location, RouteState progress, ArrayList routeList, boolean requestFlag, Resumable rootView) {
        super(rootView);
        settingsHolder = settings;
        origin = location;
        routeProgress = progress;
        routes = routeList;
        requestRoute = requestFlag;
    }

    /**
     * Casts both arguments and builds a new handler through create, so this instance's own run is
     * never reused. It then runs the body at once with the unit value as the prior result. The
     * body's return value is not passed on; unit is returned.
     */
    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        TaskScope scope = (TaskScope) scopeObject;
        RouteEventHandler handler = (RouteEventHandler) create((Resumable) continuationObject, scope);
        UnitValue unit = UnitValue.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    /**
     * The value argument, the scope passed by invoke, is not stored. The copy differs from this
     * instance only in its continuation.
     */
    @Override
    public final Resumable create(Resumable continuation, Object value) {
        return new RouteEventHandler(settingsHolder, origin, routeProgress, routes, requestRoute, continuation);
    }

    /**
     * Walks by code point, so surrogate pairs are tested as one character. An empty string returns
     * true, as do spaces, tabs and newlines. A non-breaking space is not whitespace to
     * Character.isWhitespace, so " " returns false.
     */
    private static boolean isBlank(String value) {
        int length = value.length();
        int codePoint;
        for (int index = 0; index < length; index += Character.charCount(codePoint)) {
            codePoint = value.codePointAt(index);
            if (!Character.isWhitespace(codePoint)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Called before any hook, so if it throws for a failed prior result, no listener has been
        // notified.
        ResultChecks.throwIfFailure(result);
        NavigationSettings settings = (NavigationSettings) this.settingsHolder.settings;

        // Progress hooks see the origin and progress before any update is applied. They run even
        // when the routes list is empty.
        for (Object hookItem : (ArrayList) settings.hooks.beforeHooks) {
            ((ProgressHook) hookItem).onProgress(origin, routeProgress);
        }

        // Updates are handled in list order, and every route view is visited for one update before
        // the next update starts.
        for (Object routeObject : routes) {
            RouteUpdate update = (RouteUpdate) routeObject;
            UpdateLink link = update.getLink();
            // A linked update passes its VoiceAnnouncement content and the current progress to
            // applyRouteState before any view sees the update.
            if (link != null) {
                VoiceAnnouncement.applyRouteState((VoiceAnnouncement) link.content, routeProgress);
            }

            for (Object viewItem : (ArrayList) settings.hooks.routeViews) {
                RouteViewState viewState = ((RouteViewHook) viewItem).viewState;
                // The view records the latest update even when it is neither a voice nor a banner
                // update.
                viewState.route = update;
                if (update instanceof VoiceAnnouncement) {
                    VoiceAnnouncement announcement = (VoiceAnnouncement) update;
                    String text = announcement.getText();
                    String speech = announcement.getSpeech();
                    // A missing speech string ends the whole run here, so any later views, updates
                    // and the reroute pass are skipped.
                    if (speech == null) {
                        NullErrors.nullPointer("Null announcement");
                        return null;
                    }

                    VoiceUtterance utterance = new VoiceUtterance(text, speech, announcement);
                    ObjectHolder binding = viewState.binding;
                    // Without a binding or a primary listener, no gating takes place and the
                    // announcement is spoken as it came.
                    if (binding != null) {
                        ActivityListener primary = (ActivityListener) binding.primaryHolder;
                        if (primary != null) {
                            NativeNavigationActivity activity = primary.activity;
                            VoiceInstruction voice = VoiceInstructionMatcher.findMatch(utterance);
                            double voiceDistance;
                            String stageValue;
                            // The stage is the instruction's distance rounded to whole units as a
                            // digit string; for example, 152.6 gives "153". It stays null when no
                            // instruction matches or the distance is NaN, infinite or negative.
                            if (voice != null && Double.isFinite(voiceDistance = voice.distance) && !(voiceDistance < 0.0)) {
                                stageValue = Long.toString(Math.round(voiceDistance));
                            } else {
                                stageValue = null;
                            }

                            String announcementText = utterance.text;
                            // Looks the step up by announcement text, with NaN in place of a
                            // distance. The resulting text is the key under which spoken stages
                            // are checked in the session cache.
                            StepInfo stepInfo = activity.computeStepInfo(announcementText, Double.NaN);
                            String stepKey = (String) stepInfo.text;
                            // An arrival instruction is held back until the activity reports being
                            // near arrival.
                            boolean bannerBlocked = CameraUpdates.isArrival((String) stepInfo.instruction) && !activity.isNearArrival();
                            boolean gateOpen = false;
                            // Each check below leaves the block with gateOpen still false. Only an
                            // announcement that passes all of them reaches the assignment at the
                            // end.
                            voiceGate:
                            {
                                if (!stepInfo.found) {
                                    break voiceGate;
                                }
                                DirectionsRouteModel navRoute = (DirectionsRouteModel) activity.routeData.route;
                                StatsTracker progress = activity.progress;
                                // The route step is found from the activity's current leg and step
                                // indices, so an announcement belonging to any other step fails
                                // the gate.
                                int legIndex = progress.legIndex;
                                int stepIndex = progress.stepIndex;
                                // Matched a second time from the same utterance. This result is
                                // the one whose identity is checked against the current step's
                                // list.
                                VoiceInstruction current = VoiceInstructionMatcher.findMatch(utterance);
                                if (current == null || navRoute == null) {
                                    break voiceGate;
                                }
                                List legs = navRoute.legs;
                                // An out-of-range leg or step index closes the gate instead of
                                // throwing.
                                if (legIndex < 0 || legIndex >= legs.size()) {
                                    break voiceGate;
                                }
                                List steps = ((RouteLeg) legs.get(legIndex)).steps;
                                if (steps == null || stepIndex < 0 || stepIndex >= steps.size()) {
                                    break voiceGate;
                                }
                                List instructions = ((RouteStep) steps.get(stepIndex)).voiceInstructions;
                                if (instructions == null) {
                                    break voiceGate;
                                }
                                // Only instructions belonging to the current step may be spoken.
                                boolean listed = false;
                                for (Object instruction : instructions) {
                                    // Compared by reference, so an equal but separate instruction
                                    // object does not count as listed.
                                    if ((VoiceInstruction) instruction == current) {
                                        listed = true;
                                        break;
                                    }
                                }
                                if (!listed) {
                                    break voiceGate;
                                }
                                // A lost signal or a cancelled arrival state silences voice even
                                // when the step matches.
                                if (bannerBlocked || activity.arrivalState.isCancelled() || activity.signalTracker.isLostSignal()) {
                                    break voiceGate;
                                }

                                MatchResult match = activity.lastMatch;
                                // The match must be committed and must reach 0.45 in both
                                // confidence and match score. With no match, confidence defaults
                                // to 0.0, so the gate closes.
                                boolean onProgress = match != null && match.committed;
                                double progressValue;
                                if (match == null) {
                                    progressValue = 0.0;
                                } else {
                                    progressValue = match.confidence;
                                }

                                RouteSession session = activity.routeSession;
                                long routeVersion = activity.generation;
                                String routeKey = (String) activity.routeData.fingerprint;
                                boolean rerouting = activity.isRouteRequestBusy();
                                boolean arrivalActive = activity.arrivalState.hasArrived();
                                boolean arrivalPending = activity.arrivalState.isCancelled();
                                boolean arrivalSent = activity.weakFix;
                                // The activity's generation must equal the session's, and no
                                // arrival, cancellation or route request may be in progress.
                                if (arrivalActive || arrivalPending || rerouting || routeVersion != session.generation) {
                                    break voiceGate;
                                }
                                String sessionKey = session.routeKey;
                                // Route keys block only when both are present and differ; a null
                                // on either side passes. Any set weakFix flag also blocks.
                                if (!(sessionKey == null || routeKey == null || sessionKey.equals(routeKey))
                                        || arrivalSent || !onProgress || progressValue < 0.45) {
                                    break voiceGate;
                                }
                                MatchResult latestMatch = activity.lastMatch;
                                if (latestMatch == null || !(latestMatch.matchScore >= 0.45) || activity.activeConflict() != null) {
                                    break voiceGate;
                                }
                                // Past 80 of progress, voice is allowed only once cameraMoving is
                                // set, and the banner path below sets it for a shown non-departure
                                // maneuver. Example: progressM 120 with cameraMoving false closes
                                // the gate; progressM 60 passes whatever the flag is.
                                if (!activity.cameraMoving && !(activity.progressTracker.progressM <= 80.0)) {
                                    break voiceGate;
                                }
                                RouteSession currentSession = activity.routeSession;
                                // A null, empty or whitespace-only text is never spoken.
                                if (announcementText == null || isBlank(announcementText)) {
                                    break voiceGate;
                                }
                                if (!RouteSession.isAnnounceable(stepKey, stageValue)) {
                                    break voiceGate;
                                }
                                // The cache maps a step key to the stages already recorded for it.
                                // Example: with {"500","200"} recorded, any stage is blocked
                                // because the set holds two entries; with {"500"}, stage "500" is
                                // blocked and "200" passes.
                                Set announced = (Set) ((HashMap) currentSession.cache).get(stepKey);
                                if (announced != null && (announced.size() >= 2 || announced.contains(stageValue))) {
                                    break voiceGate;
                                }
                                gateOpen = true;
                            }

                            if (gateOpen) {
                                // Speed is read only for the log line; a fix without speed logs as
                                // -1.0.
                                Location location = activity.lastLocation;
                                float speed;
                                if (location != null && location.hasSpeed()) {
                                    speed = activity.lastLocation.getSpeed();
                                } else {
                                    speed = Float.NaN;
                                }

                                // Looks up the step again using the live instruction list and the
                                // current progress, to measure what distance is left.
                                StepLookupResult pendingExit = ThemeHelper.computeStep(activity.buildInstructions(), activity.progress.stepIndex,
                                        announcementText, Double.NaN, activity.progressTracker.progressM);
                                long remainingDistance;
                                if (pendingExit.found) {
                                    // Remaining distance is the step distance minus progress,
                                    // rounded and clamped at zero. Example: 420.4 − 100.0 gives
                                    // 320; 90 − 100 gives 0. If the step is not found, the value
                                    // is -1.
                                    remainingDistance = Math.max(0L, Math.round(pendingExit.distance - activity.progressTracker.progressM));
                                } else {
                                    remainingDistance = -1L;
                                }

                                // The speed is rounded to one decimal: 13.46 becomes 134.6 after
                                // scaling, 135 after rounding, then 13.5.
                                activity.logState(new StringBuilder("voiceStage stage=").append(stageValue).append(" key=").append(stepKey)
                                        .append(" remainingM=").append(remainingDistance).append(" speedMps=")
                                        .append(Float.isFinite(speed) ? Math.round(speed * 10.0) / 10.0 : -1.0)
                                        .toString());
                                SpeechSynthesizer synthesizer = activity.speechSynthesizer;
                                // Records the step key and stage on the synthesizer before
                                // speaking. A null stage is stored as an empty string.
                                if (synthesizer != null) {
                                    synthesizer.pendingKey = stepKey;
                                    synthesizer.pendingText = stageValue == null ? "" : stageValue;
                                }

                                // The live instruction entries are rebuilt here rather than
                                // reusing the list passed to computeStep above.
                                List liveInstructions = activity.buildInstructions();
                                int stepIndex = activity.progress.stepIndex;
                                double alongValue = activity.progressTracker.progressM;
                                String lang = (String) activity.routeData.instructionLanguage;
                                String spokenText = null;
                                // Rebuilds the spoken text from the first live entry of the
                                // current step whose span [approachDistance, tolerantLimit] contains
                                // the current position. Entries with a non-finite distance are
                                // skipped.
                                for (Object instructionItem : liveInstructions) {
                                    SegmentRecord entry = (SegmentRecord) instructionItem;
                                    if (entry.id == stepIndex && (Double.isFinite(entry.speedLimit)
                                            && !(alongValue < entry.approachDistance) && !(alongValue > entry.tolerantLimit))) {
                                        // Distance to the maneuver is the entry's resolved value
                                        // at the current progress minus the progress, clamped at
                                        // zero. Example: resolveSpeed returns 650.3 at progress
                                        // 400, giving 250.
                                        long maneuverDistance = Math.max(0L, Math.round(entry.resolveSpeed(alongValue) - alongValue));
                                        int entryStep = entry.id;
                                        String maneuverType = entry.code;
                                        String modifier = entry.unit;
                                        String roadName = entry.note;
                                        Double angle = entry.rawSpeedLimit == null ? null : entry.rawSpeedLimit.doubleValue();
                                        String roadRef = entry.ref;
                                        Integer exitNumber = entry.exitNumber;
                                        spokenText = NavHelper.formatInstruction(new RouteInstruction(entryStep, maneuverType, modifier, roadName, angle,
                                                maneuverDistance, roadRef, null, exitNumber), lang);
                                        // When no distance text is produced for the language, the
                                        // instruction is kept without a prefix.
                                        String distance = DistanceTextFormatter.formatDistance(lang, maneuverDistance);
                                        if (distance == null) {
                                            break;
                                        }
                                        spokenText = StringFormat.concat(distance, " ", spokenText);
                                        break;
                                    }
                                }

                                if (spokenText != null) {
                                    // The rebuilt utterance carries no text and no announcement.
                                    // The distance adjustment below therefore skips it, and only
                                    // the rebuilt speech is spoken.
                                    utterance = new VoiceUtterance(null, spokenText, null);
                                }

                                RouteData routeState = activity.routeData;
                                String routeLanguage = routeState == null ? null : (String) routeState.instructionLanguage;
                                String currentText = utterance.text;
                                if (currentText != null) {
                                    double stageDistance = Double.NaN;
                                    // When set, the stage is a digit string. A stage that fails to
                                    // parse leaves NaN, which turns off the adjustment below.
                                    if (stageValue != null && !isBlank(stageValue) && !"arrival".equals(stageValue)) {
                                        try {
                                            stageDistance = Double.parseDouble(stageValue);
                                        } catch (NumberFormatException ignored) {
                                        }
                                    }

                                    // A remainingDistance of -1 (step not found) fails the
                                    // non-negative test below, so the text is kept.
                                    double remaining = remainingDistance;
                                    String adjustedText;
                                    // Re-announce the distance when the stage distance is well above what is actually left.
                                    if (Double.isFinite(remaining) && !(remaining < 0.0) && Double.isFinite(stageDistance)
                                            && !(stageDistance < 0.0) && !(50.0 + remaining >= stageDistance)) {
                                        // Example: stage 500 and remaining 320 give 370, which is
                                        // below 500, so the old distance prefix is stripped and
                                        // 320 is formatted in its place. With stage 360, 370 is
                                        // not below it and the text is kept.
                                        adjustedText = DistanceTextFormatter.stripDistancePrefix(currentText);
                                        String distancePrefix = DistanceTextFormatter.formatDistance(routeLanguage, remaining);
                                        if (distancePrefix != null) {
                                            adjustedText = StringFormat.concat(distancePrefix, " ", adjustedText);
                                        }
                                    } else {
                                        adjustedText = currentText;
                                    }

                                    // Only a changed text produces a new utterance. The SSML
                                    // string goes in the text slot, the plain text goes in the
                                    // speech slot, and the announcement link is dropped.
                                    if (!adjustedText.equals(currentText)) {
                                        // "&" is escaped first; escaping it later would turn the
                                        // "&lt;" and similar entities into "&amp;lt;".
                                        String ssml = "<speak>" + adjustedText.replace("&", "&amp;").replace("<", "&lt;")
                                                .replace(">", "&gt;").replace("\"", "&quot;") + "</speak>";
                                        utterance = new VoiceUtterance(ssml, adjustedText, null);
                                    }
                                }
                            } else {
                                // A blocked announcement is logged with its step key, and a null
                                // stage is shown as "-".
                                StringBuilder builder = StringFormat.builderOf("voiceBlocked key=", stepKey, " stage=");
                                String blockedStage = stageValue;
                                if (stageValue == null) {
                                    blockedStage = "-";
                                }

                                activity.logState(builder.append(blockedStage).toString());
                                // A blocked announcement reaches speak as null.
                                utterance = null;
                            }
                        }
                    }

                    // Reached for every voice update, whether it was gated, adjusted or blocked.
                    viewState.speech.speak(utterance);
                }

                if (update instanceof BannerUpdate) {
                    // The instruction may be null. In that case no banner is posted, but the
                    // activity's state is still updated below.
                    EventBus bannerInstruction = ((BannerUpdate) update).instruction;
                    ObjectHolder binding = viewState.binding;
                    if (binding != null) {
                        ActivityListener secondary = (ActivityListener) binding.secondaryHolder;
                        if (secondary != null) {
                            NativeNavigationActivity activity = secondary.activity;
                            double bannerDistance;
                            String stageName;
                            String bannerResult;
                            // The stage name is the maneuver kind's enum name, and the banner text
                            // key is the step's id. Missing parts leave both null and the distance
                            // NaN.
                            if (bannerInstruction != null) {
                                bannerDistance = bannerInstruction.distance;
                                BannerText bannerData = bannerInstruction.step;
                                if (bannerData != null) {
                                    bannerResult = bannerData.id;
                                    ManeuverKind maneuverKind = bannerData.kind;
                                    if (maneuverKind != null) {
                                        stageName = maneuverKind.name();
                                    } else {
                                        stageName = null;
                                    }
                                } else {
                                    stageName = null;
                                    bannerResult = null;
                                }
                            } else {
                                stageName = null;
                                bannerResult = null;
                                bannerDistance = Double.NaN;
                            }

                            // Unlike the voice path, which passes NaN, the banner lookup passes
                            // the banner's own distance.
                            StepInfo stepInfo = activity.computeStepInfo(bannerResult, bannerDistance);
                            boolean bannerBlocked = CameraUpdates.isArrival(stageName) && !activity.isNearArrival();
                            boolean signalLost = activity.signalTracker.isLostSignal();
                            boolean showAllowed = false;
                            bannerGate:
                            {
                                // A lost signal closes the gate outright, but it still drives the
                                // reset decision below.
                                if (bannerBlocked || signalLost) {
                                    break bannerGate;
                                }
                                MatchResult match = activity.lastMatch;
                                // With no match, both scores default to 1.0. However, onProgress
                                // is then false, so only the departure-name check below decides.
                                boolean onProgress = match != null && match.committed;
                                double progressValue;
                                double trackValue;
                                if (match == null) {
                                    trackValue = 1.0;
                                    progressValue = 1.0;
                                } else {
                                    progressValue = match.confidence;
                                    trackValue = match.matchScore;
                                }

                                RouteSession session = activity.routeSession;
                                long routeVersion = activity.generation;
                                String routeKey = (String) activity.routeData.fingerprint;
                                boolean rerouting = activity.isRouteRequestBusy();
                                boolean arrivalActive = activity.arrivalState.hasArrived();
                                boolean arrivalPending = activity.arrivalState.isCancelled();
                                boolean arrivalSent = activity.weakFix;
                                // These are the same generation, arrival and request checks as the
                                // voice gate.
                                if (arrivalActive || arrivalPending || rerouting || routeVersion != session.generation) {
                                    break bannerGate;
                                }
                                String sessionKey = session.routeKey;
                                // Conflicting route keys or a set weakFix flag close the gate. A
                                // null key on either side passes.
                                if (!(sessionKey == null || routeKey == null || sessionKey.equals(routeKey)) || arrivalSent) {
                                    break bannerGate;
                                }
                                if (!onProgress) {
                                    // Without a matched position only non-departure maneuvers may be shown.
                                    if (stageName == null || isBlank(stageName) || stageName.toUpperCase().contains("DEPART")) {
                                        break bannerGate;
                                    }
                                } else if (trackValue < 0.45 || progressValue < 0.45) {
                                    break bannerGate;
                                }

                                double alongValue = activity.progressTracker.progressM;
                                // A DEPART maneuver counts as departing only past 80 of progress.
                                // Example: progressM 120 with stage name "DEPART" blocks the
                                // banner; at 60 it may still show.
                                boolean departing = !(alongValue <= 80.0) && stageName != null && !isBlank(stageName)
                                        && stageName.toUpperCase().contains("DEPART");
                                RouteToken token = new RouteToken();
                                RouteToken selectedToken;
                                if (!departing) {
                                    selectedToken = token;
                                } else {
                                    selectedToken = new RouteToken();
                                }
                                // Showing a non-departure maneuver with a non-blank name sets
                                // cameraMoving, which opens the voice gate's 80 check.
                                if (!departing && selectedToken == token && stageName != null && !isBlank(stageName)) {
                                    activity.cameraMoving = true;
                                }
                                // True exactly when the maneuver is not a departure past 80. A
                                // null or blank stage name can still show, but it leaves
                                // cameraMoving unchanged.
                                showAllowed = !departing && selectedToken == token;
                            }

                            PositionTracker positionTracker = activity.positionTracker;
                            String currentKey = (String) activity.routeData.fingerprint;
                            String trackedKey = positionTracker.routeKey;
                            // A null route key on either side never counts as a change.
                            boolean keyChanged = trackedKey != null && currentKey != null && !trackedKey.equals(currentKey);
                            BannerDecision decision;
                            // The first BannerDecision argument is read as resetBanner and the
                            // second as show. A pending reset or a changed route key always resets
                            // the banner and makes the tracker adopt the current key. Otherwise a
                            // lost signal resets without showing, and an allowed banner
                            // records the key.
                            if (!positionTracker.pendingReset && !keyChanged) {
                                // On this branch showAllowed is already false when the signal is
                                // lost, because the gate broke out early.
                                if (signalLost) {
                                    decision = new BannerDecision(true, false, true);
                                } else if (!showAllowed) {
                                    decision = new BannerDecision(false, false, false);
                                } else {
                                    positionTracker.routeKey = currentKey;
                                    decision = new BannerDecision(false, true, false);
                                }
                            } else {
                                positionTracker.routeKey = currentKey;
                                positionTracker.pendingReset = false;
                                boolean show = showAllowed && !signalLost;
                                decision = new BannerDecision(true, show, signalLost);
                            }

                            // A reset clears the activity's route labels before the show state is
                            // applied.
                            if (decision.resetBanner) {
                                activity.clearRouteLabels();
                            }
                            boolean shown = decision.show;
                            // A banner that is not shown is kept on the activity's eventBus field,
                            // and a shown one clears that field.
                            if (!shown) {
                                activity.eventBus = bannerInstruction;
                            } else {
                                activity.eventBus = null;
                            }
                            View view = activity.loadingView;
                            if (view != null) {
                                // View.post queues the runnable to run later on the view's UI
                                // thread. When loadingView is null, nothing is posted.
                                view.post(new NavigationActionRunnable(activity, (byte) 3));
                            }
                            String stepLabel = (String) stepInfo.text;
                            if (!shown) {
                                activity.logState(new StringBuilder("bannerBlocked key=").append(stepLabel).append(" gate=").append(showAllowed)
                                        .append(" text=").append(bannerResult == null ? "-" : bannerResult).toString());
                            } else {
                                activity.logState(StringFormat.builderOf("bannerShown key=", stepLabel, " text=")
                                        .append(bannerResult == null ? "-" : bannerResult).toString());
                            }
                            // Clearing the local makes the emit below skip whenever a secondary
                            // listener handled the banner. The banner reaches bannerEvents only
                            // when there is no binding or listener.
                            bannerInstruction = null;
                        }
                    }

                    if (bannerInstruction != null) {
                        BannerChannel bannerHandler = viewState.bannerSink;
                        BannerPost bannerEvent = new BannerPost(bannerHandler, routeProgress, bannerInstruction);
                        viewState.bannerEvents.emit(bannerEvent);
                    }
                }

                // Every view is told of every update, after any voice or banner handling.
                viewState.onRouteUpdate(routeProgress, update);
            }
        }

        // The reroute pass runs once after all updates, and only when requestRoute is set.
        if (requestRoute) {
            for (Object viewItem : (ArrayList) settings.hooks.deferredViews) {
                RouteViewState viewState = ((DeferredViewHook) viewItem).viewState;
                // Speech is stopped for every deferred view, whether or not a request follows.
                viewState.speech.stopSpeaking();
                Point.fromLngLat(origin.longitude, origin.latitude);
                ObjectHolder binding = viewState.binding;
                // A request is considered only when the binding exists and holds no activity
                // value.
                if (binding != null && (NativeNavigationActivity) binding.value == null) {
                    RerouteRequester requester = viewState.rerouteRequester;
                    RouteState routeState = viewState.routeState;
                    ObjectHolder holder = requester.holder;
                    RequestStamp lastRequest = requester.lastRequest;
                    // The throttle block also holds the time stamp, so a throttled run neither
                    // sends a request nor refreshes the stamp.
                    throttle:
                    {
                        // Skip when the previous request was made less than five seconds ago.
                        if (lastRequest != null) {
                            Date now = new Date();
                            // A stamp marked bypass skips the time check. Example: a previous
                            // request at t blocks a run at t+3 s and allows one at t+6 s.
                            if (!lastRequest.bypass) {
                                Date lastTime = (Date) lastRequest.time;
                                if (now.getTime() - lastTime.getTime() < 5000L) {
                                    break throttle;
                                }
                            }
                        }

                        LocationSample lastLocation = requester.lastLocation;
                        RouteToken token = (RouteToken) holder.primaryHolder;
                        Context context = (Context) ((WeakReference) holder.contextRef).get();
                        DispatchHandler request;
                        // Without a context, a last location or a route state, request stays null.
                        // The previous call is still cancelled below and a new stamp is still
                        // recorded.
                        if (context != null && lastLocation != null && routeState != null) {
                            int legIndex = routeState.legIndex;
                            DirectionsRouteModel route = routeState.route;
                            // The request starts from the requester's last location, not from this
                            // event's origin.
                            Point startPoint = Point.fromLngLat(lastLocation.longitude, lastLocation.latitude);
                            Float bearing = lastLocation.bearing;
                            Double bearingValue = bearing != null ? Double.valueOf(bearing.doubleValue()) : null;
                            RouteOptions options = route.routeOptions;
                            request = new DispatchHandler((byte) 29);
                            DirectionsRequestBuilder requestBuilder = (DirectionsRequestBuilder) request.payload;
                            ArrayList bearings = requestBuilder.bearings;
                            // These are defaults. Each later option that is non-empty on the route
                            // options overrides them.
                            requestBuilder.annotations = Arrays.asList(new String[]{"congestion", "distance"});
                            requestBuilder.language = LocaleHelper.getDeviceLocale(context).getLanguage();
                            requestBuilder.voiceUnits = LocaleHelper.getUnitPreference(context).units;
                            requestBuilder.profile = "driving-traffic";
                            // The first bearing pair holds the fix's bearing, or null when there
                            // is none, with 90.0 as its second value. Every other point gets a
                            // null pair.
                            Double[] startBearing = {bearingValue, 90.0};
                            requestBuilder.origin = com.mapbox.geojson.Point.fromLngLat(startPoint.longitude(), startPoint.latitude());
                            bearings.add(Arrays.asList(startBearing));
                            String baseUrl = options.baseUrl;
                            String waypointNames = options.waypointNames;
                            String approaches = options.approaches;
                            String annotations = options.annotations;
                            String accessToken = options.accessToken;
                            String user = options.user;
                            VoiceUnitsSetting voiceUnits = options.voiceUnits;
                            String profile = options.profile;
                            Boolean alternatives = options.alternatives;
                            String language = options.language;
                            // Empty base URL, profile, user and token options leave the builder's
                            // values unchanged, so the required-property check later can still
                            // fail.
                            if (!TextUtils.isEmpty(baseUrl)) {
                                String optionsBaseUrl = options.baseUrl;
                                if (optionsBaseUrl == null) {
                                    NullErrors.nullPointer("Null baseUrl");
                                    return null;
                                }
                                requestBuilder.baseUrl = optionsBaseUrl;
                            }
                            if (!TextUtils.isEmpty(language)) {
                                // A language option overrides the device locale's language.
                                requestBuilder.language = new Locale(language).getLanguage();
                            }
                            if (alternatives != null) {
                                requestBuilder.alternatives = alternatives;
                            }
                            if (!TextUtils.isEmpty(profile)) {
                                if (profile == null) {
                                    NullErrors.nullPointer("Null profile");
                                    return null;
                                }
                                requestBuilder.profile = profile;
                            }
                            if (alternatives != null) {
                                requestBuilder.alternatives = alternatives;
                            }
                            if (voiceUnits != null) {
                                String units = voiceUnits.units;
                                if (!TextUtils.isEmpty(units)) {
                                    requestBuilder.voiceUnits = units;
                                }
                            }
                            if (!TextUtils.isEmpty(user)) {
                                if (user == null) {
                                    NullErrors.nullPointer("Null user");
                                    return null;
                                }
                                requestBuilder.user = user;
                            }
                            if (!TextUtils.isEmpty(accessToken)) {
                                if (accessToken == null) {
                                    NullErrors.nullPointer("Null accessToken");
                                    return null;
                                }
                                requestBuilder.accessToken = accessToken;
                            }
                            if (!TextUtils.isEmpty(annotations)) {
                                // A non-empty annotations option replaces the default pair with
                                // one element holding the whole option string.
                                requestBuilder.annotations = Arrays.asList(new String[]{annotations});
                            }
                            if (!TextUtils.isEmpty(approaches)) {
                                // These approaches and the names set just below are replaced further
                                // down by trimmed lists when remaining coordinates exist.
                                requestBuilder.approaches = Arrays.asList(approaches.split(";"));
                            }
                            if (!TextUtils.isEmpty(waypointNames)) {
                                requestBuilder.waypointNames = Arrays.asList(waypointNames.split(";"));
                            }
                            RouteOptions currentOptions = route.routeOptions;
                            // Coordinates of the waypoints that are still ahead.
                            List remainingCoordinates;
                            if (currentOptions != null) {
                                List coordinates = currentOptions.coordinates;
                                int coordinateCount = coordinates.size();
                                // The remaining coordinates are the last (legs − legIndex)
                                // entries. Example: 4 coordinates, 3 legs and legIndex 1 take
                                // indices 2 and 3. If fewer coordinates than that exist, the
                                // result is null and no request is built.
                                if (coordinateCount >= route.legs.size() - legIndex) {
                                    remainingCoordinates = coordinates.subList(coordinateCount - (route.legs.size() - legIndex), coordinateCount);
                                } else {
                                    remainingCoordinates = null;
                                }
                            } else {
                                remainingCoordinates = null;
                            }

                            if (remainingCoordinates != null) {
                                ArrayList remainingPoints = ListCopies.toArrayList(remainingCoordinates);
                                if (!remainingPoints.isEmpty()) {
                                    // The last remaining point becomes the destination, and the
                                    // rest become intermediate waypoints in order.
                                    Point destination = (Point) remainingPoints.remove(remainingPoints.size() - 1);
                                    requestBuilder.destination = com.mapbox.geojson.Point.fromLngLat(destination.longitude(), destination.latitude());
                                    bearings.add(Arrays.asList(new Double[]{null, null}));
                                }
                                if (!remainingPoints.isEmpty()) {
                                    // Every intermediate waypoint adds one coordinate and one null
                                    // bearing pair. The bearing list therefore has one pair per
                                    // point, and since all non-origin pairs are null, their order
                                    // has no effect.
                                    for (Object pointItem : remainingPoints) {
                                        Point waypoint = (Point) pointItem;
                                        com.mapbox.geojson.Point mapboxPoint = com.mapbox.geojson.Point.fromLngLat(waypoint.longitude(),
                                                waypoint.latitude());
                                        requestBuilder.coordinates.add(mapboxPoint);
                                        bearings.add(Arrays.asList(new Double[]{null, null}));
                                    }
                                }

                                // Keeps the first waypoint name and the names of the waypoints still ahead.
                                List waypointNameList;
                                if (currentOptions != null) {
                                    String namesText = currentOptions.waypointNames;
                                    if (namesText != null) {
                                        // An empty names string counts as absent, and the builder
                                        // keeps any names set from the options above.
                                        if (namesText.length() <= 0) {
                                            namesText = null;
                                        }
                                        if (namesText != null) {
                                            String[] delimiters = {";"};
                                            String delimiter = delimiters[0];
                                            List nameParts;
                                            if (delimiter.length() <= 0) {
                                                List delimiterList = Arrays.asList(delimiters);
                                                DelimiterSearch search = new DelimiterSearch(delimiterList, (byte) 2);
                                                RangeSequence ranges = new RangeSequence(namesText, search, (byte) 0);
                                                SequenceIterable rangeIterable = new SequenceIterable(ranges, (byte) 1);
                                                int capacity = CollectionHelpers.collectionSizeOrDefault(rangeIterable, 10);
                                                ArrayList pieces = new ArrayList<>(capacity);
                                                Iterator iterator = rangeIterable.iterator();
                                                while (true) {
                                                    RangeIterator rangeIterator = (RangeIterator) iterator;
                                                    if (!rangeIterator.hasNext()) {
                                                        break;
                                                    }
                                                    IntSpan range = (IntRangeSpan) rangeIterator.next();
                                                    pieces.add(namesText.subSequence(range.first, range.last + 1).toString());
                                                }
                                                nameParts = pieces;
                                            } else {
                                                nameParts = StringSplitter.split(namesText, delimiter);
                                            }
                                            int coordinateCount = currentOptions.coordinates.size();
                                            // Keeps the first name and slices the rest with the
                                            // same range as the coordinates. Example: "A;B;C;D"
                                            // with 4 coordinates, 3 legs and legIndex 1 gives [A,
                                            // C, D], one name for the origin and each remaining
                                            // point.
                                            waypointNameList = ListHelpers.plus(ListFactory.listOf(ListHelpers.first(nameParts)),
                                                    nameParts.subList(coordinateCount - (route.legs.size() - legIndex), coordinateCount));
                                        } else {
                                            waypointNameList = null;
                                        }
                                    } else {
                                        waypointNameList = null;
                                    }
                                } else {
                                    waypointNameList = null;
                                }

                                if (waypointNameList != null) {
                                    requestBuilder.waypointNames = Arrays.asList((String[]) waypointNameList.toArray(new String[0]));
                                }

                                String approachText;
                                String[] approachParts;
                                // Approaches are trimmed the same way. Example:
                                // "curb;unrestricted;curb;curb" under the same counts gives [curb,
                                // curb, curb].
                                if (currentOptions != null && !TextUtils.isEmpty(approachText = currentOptions.approaches)) {
                                    String[] allApproaches = approachText.split(";");
                                    int coordinateCount = currentOptions.coordinates.size();
                                    String[] remainingApproaches = Arrays.copyOfRange(allApproaches,
                                            coordinateCount - (route.legs.size() - legIndex), coordinateCount);
                                    approachParts = new String[remainingApproaches.length + 1];
                                    approachParts[0] = allApproaches[0];
                                    System.arraycopy(remainingApproaches, 0, approachParts, 1, remainingApproaches.length);
                                } else {
                                    approachParts = null;
                                }
                                if (approachParts != null) {
                                    requestBuilder.approaches = Arrays.asList(approachParts);
                                }
                            } else {
                                Object[] logArgs = new Object[0];
                                // Logs with no arguments; no request is built in this case.
                                DebugLog.log(logArgs);
                                request = null;
                            }
                        } else {
                            request = null;
                        }

                        // Any call stored by an earlier run is cancelled, even when no new request
                        // follows.
                        CallHolder previousCall = (CallHolder) holder.value;
                        if (previousCall != null) {
                            ((DirectionsRequest) previousCall.request).getCall().cancel();
                        }

                        // Fixed flags are applied to every request, whatever the route options
                        // say.
                        if (request != null) {
                            DirectionsRequestBuilder requestBuilder = (DirectionsRequestBuilder) request.payload;
                            Boolean enabled = Boolean.TRUE;
                            requestBuilder.steps = enabled;
                            requestBuilder.continueStraight = enabled;
                            requestBuilder.geometries = "polyline6";
                            requestBuilder.overview = "full";
                            requestBuilder.bannerInstructions = enabled;
                            requestBuilder.roundaboutExits = enabled;
                            requestBuilder.voiceInstructions = enabled;
                            ArrayList waypointTargets = requestBuilder.waypointTargets;
                            ArrayList waypointIndices = requestBuilder.waypointIndices;
                            ArrayList points = requestBuilder.coordinates;
                            com.mapbox.geojson.Point requestOrigin = requestBuilder.origin;
                            if (requestOrigin != null) {
                                // Final point order is origin, intermediate waypoints, then
                                // destination, which matches the trimmed names and approaches.
                                points.add(0, requestOrigin);
                            }
                            com.mapbox.geojson.Point requestDestination = requestBuilder.destination;
                            if (requestDestination != null) {
                                points.add(requestDestination);
                            }
                            // The origin plus the destination are the minimum. Without remaining
                            // waypoints or a location, this throws.
                            if (points.size() < 2) {
                                throw new RequestException("An origin and destination are required before making the directions API request.",
                                        0);
                            }
                            // Indices, when given, must start at 0, end at the last point and stay
                            // in range in between.
                            if (!waypointIndices.isEmpty()) {
                                if (waypointIndices.size() < 2) {
                                    throw new RequestException("Waypoints must be a list of at least two indexes separated by ';'", 0);
                                }
                                if (((Integer) waypointIndices.get(0)).intValue() != 0
                                        || ((Integer) waypointIndices.get(waypointIndices.size() - 1)).intValue() != points.size() - 1) {
                                    throw new RequestException("Waypoints must contain indices of the first and last coordinates", 0);
                                }
                                for (int index = 1; index < waypointIndices.size() - 1; index++) {
                                    if (((Integer) waypointIndices.get(index)).intValue() < 0
                                            || ((Integer) waypointIndices.get(index)).intValue() >= points.size()) {
                                        throw new RequestException("Waypoints index too large (no corresponding coordinate)", 0);
                                    }
                                }
                            }
                            if (!requestBuilder.waypointNames.isEmpty()) {
                                List names = requestBuilder.waypointNames;
                                // Names are joined with ";" into the query value.
                                requestBuilder.waypointNamesParam = names != null && !names.isEmpty() ? CommonUtils.join(";", names, false) : null;
                            }
                            if (!waypointTargets.isEmpty()) {
                                // Waypoint targets, when present, need exactly one entry per
                                // point.
                                if (waypointTargets.size() != points.size()) {
                                    throw new RequestException("Number of waypoint targets must match  the number of waypoints provided.",
                                            0);
                                }
                                requestBuilder.waypointTargetsParam = CommonUtils.formatWaypointTargets(waypointTargets);
                            }
                            if (!requestBuilder.approaches.isEmpty()) {
                                // Approaches need one entry per point. A value that
                                // formatApproaches rejects throws.
                                if (requestBuilder.approaches.size() != points.size()) {
                                    throw new RequestException("Number of approach elements must match number of coordinates provided.",
                                            0);
                                }
                                String approachesParam = CommonUtils.formatApproaches(requestBuilder.approaches);
                                if (approachesParam == null) {
                                    throw new RequestException("All approaches values must be one of curb, unrestricted", 0);
                                }
                                requestBuilder.approachesParam = approachesParam;
                            }
                            if (points == null) {
                                NullErrors.nullPointer("Null coordinates");
                                return null;
                            }
                            requestBuilder.coordinates = points;
                            // List fields are turned into query strings just before the request is
                            // built.
                            requestBuilder.bearingsParam = CommonUtils.formatBearings(requestBuilder.bearings);
                            requestBuilder.annotationsParam = CommonUtils.join(",", requestBuilder.annotations, false);
                            requestBuilder.radiusesParam = CommonUtils.formatRadiuses(requestBuilder.radiuses);
                            requestBuilder.waypointIndicesParam = CommonUtils.join(";", waypointIndices, true);
                            String missing;
                            // Every missing property is collected into one message. Example: a
                            // null user and a null token give "Missing required properties: user
                            // accessToken".
                            if (requestBuilder.user == null) {
                                missing = " user";
                            } else {
                                missing = "";
                            }
                            if (requestBuilder.profile == null) {
                                missing = missing.concat(" profile");
                            }
                            if (requestBuilder.coordinates == null) {
                                missing = missing.concat(" coordinates");
                            }
                            if (requestBuilder.baseUrl == null) {
                                missing = missing.concat(" baseUrl");
                            }
                            if (requestBuilder.accessToken == null) {
                                missing = missing.concat(" accessToken");
                            }
                            if (!missing.isEmpty()) {
                                Errors.illegalState("Missing required properties:".concat(missing));
                                return null;
                            }
                            String user = requestBuilder.user;
                            String profile = requestBuilder.profile;
                            List coordinates = requestBuilder.coordinates;
                            String baseUrl = requestBuilder.baseUrl;
                            String accessToken = requestBuilder.accessToken;
                            Boolean alternatives = requestBuilder.alternatives;
                            String geometries = requestBuilder.geometries;
                            String overview = requestBuilder.overview;
                            String radiuses = requestBuilder.radiusesParam;
                            String bearingsText = requestBuilder.bearingsParam;
                            Boolean steps = requestBuilder.steps;
                            Boolean continueStraight = requestBuilder.continueStraight;
                            String annotations = requestBuilder.annotationsParam;
                            String language = requestBuilder.language;
                            Boolean voiceInstructions = requestBuilder.voiceInstructions;
                            Boolean bannerInstructions = requestBuilder.bannerInstructions;
                            Boolean roundaboutExits = requestBuilder.roundaboutExits;
                            String voiceUnits = requestBuilder.voiceUnits;
                            String approaches = requestBuilder.approachesParam;
                            String waypointIndexText = requestBuilder.waypointIndicesParam;
                            String waypointNameText = requestBuilder.waypointNamesParam;
                            String waypointTargetText = requestBuilder.waypointTargetsParam;
                            DirectionsRequest directionsRequest = new DirectionsRequest(user, profile, coordinates, baseUrl, accessToken, alternatives,
                                    geometries, overview, radiuses, bearingsText, steps, continueStraight, annotations, language, voiceInstructions,
                                    bannerInstructions, roundaboutExits, voiceUnits, approaches, waypointIndexText, waypointNameText,
                                    waypointTargetText);
                            // The token must be non-empty and start with one of the three listed
                            // prefixes; otherwise this throws before anything is enqueued.
                            if (TextChecks.isNullOrEmpty(accessToken) || !accessToken.startsWith("pk.") && !accessToken.startsWith("sk.")
                                    && !accessToken.startsWith("tk.")) {
                                throw new RequestException("Using Mapbox Services requires setting a valid access token.", 0);
                            }
                            // The new call is stored in holder.value before it is enqueued, so the
                            // next run can cancel it.
                            CallHolder activeCall = (CallHolder) (holder.value = new CallHolder(directionsRequest, (byte) 19));
                            DispatchHandler callbackTarget = (DispatchHandler) holder.secondaryHolder;
                            RouteCallback callback = new RouteCallback(activeCall, callbackTarget, (byte) 6);
                            // The call runs asynchronously. Its callback chain ends at the handler
                            // held in holder.secondaryHolder.
                            directionsRequest.getCall().enqueue(new RouteCallback(directionsRequest, callback, (byte) 3));
                        }

                        // Stamped after each run that was not throttled, whether or not a request
                        // was sent.
                        Date requestTime = new Date();
                        RequestStamp stamp = new RequestStamp();
                        stamp.time = requestTime;
                        requester.lastRequest = stamp;
                    }

                    // Emitted for each qualifying view, whether the request was sent, skipped by
                    // the throttle or not built.
                    viewState.rerouteEvents.emit(Boolean.TRUE);
                }
            }
        }

        // Returned on normal completion. The early exits after NullErrors or Errors return null
        // instead.
        return UnitValue.INSTANCE;
    }
}
