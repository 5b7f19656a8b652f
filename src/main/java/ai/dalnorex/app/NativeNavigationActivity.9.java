package ai.dalnorex.app;

import android.location.LocationListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import unnamed.BaseMapActivity;
import unnamed.CameraMath;
import unnamed.CameraUpdates;
import unnamed.DirectionsRouteModel;
import unnamed.FrameTimingState;
import unnamed.IntersectionEntry;
import unnamed.LocationCallbacks;
import unnamed.ManeuverInfo;
import unnamed.MapCallbacks;
import unnamed.PackageHelper;
import unnamed.PathPoint;
import unnamed.RouteData;
import unnamed.RouteLeg;
import unnamed.RouteStep;
import unnamed.SegmentRecord;
import unnamed.StatsTracker;
import unnamed.TurnInfo;

public class NativeNavigationActivity extends BaseMapActivity implements LocationCallbacks, MapCallbacks, LocationListener {
    public static final int DEFAULT_LIMIT;
    public final HashSet<String> pendingKeys;
    public final FrameTimingState callbacks;
    public final ExecutorService executor;
    public boolean isGpsEnabled;
    public StatsTracker progress = new StatsTracker();
    public RouteData geometry;
    public DirectionsRouteModel route;
    public ArrayList<SegmentRecord> activeSteps;
    public int activeIndex;
    public String currentText;

    /**
     * Builds the instruction records for the current leg; the result is cached until the route or leg changes.
     */
    public final List<SegmentRecord> buildInstructions() {
        // The cache hit compares the route by reference, so a new route object always rebuilds
        // even if its content is equal. The leg index is clamped at 0, so a negative progress
        // index reuses the leg-0 result.
        DirectionsRouteModel currentRoute = geometry.route;
        int currentIndex = Math.max(0, progress.index);
        if (activeSteps != null && route == currentRoute && activeIndex == currentIndex) {
            return activeSteps;
        }
        ArrayList<SegmentRecord> records = new ArrayList<>();
        
        int legIndex = Math.max(0, progress.index);
        ArrayList<SegmentRecord> finalResult;
        List<RouteStep> steps = null;
        // A missing route, missing legs or an out-of-range leg leaves steps null. An empty list is
        // then cached for this route and leg.
        if (currentRoute != null && currentRoute.legs != null && legIndex < currentRoute.legs.size()) {
            RouteLeg leg = currentRoute.legs.get(legIndex);
            steps = leg.steps;
        }
        if (steps != null) {
            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                RouteStep step = steps.get(stepIndex);
                // Null steps, and steps without a maneuver, produce no records. They still count
                // in stepIndex, so indexes keep matching the leg's step list.
                if (step == null || step.maneuver == null) {
                    continue;
                }
                
                String type = step.maneuver.type == null ? null : step.maneuver.type.name;
                List<IntersectionEntry> ints = step.intersections;
                
                int displayIndex = stepIndex;
                // The last step has no follower, so its displayIndex stays equal to stepIndex. The
                // roundabout check further down depends on that.
                if (stepIndex >= 0 && stepIndex + 1 < steps.size()) {
                    double clusterDistance = 0;
                    double maxShort = 0;
                    int nextIndex = stepIndex + 1;
                    // Absorbs the run of following steps that are short "continue" steps: straight
                    // or no modifier, not a ferry, and distance strictly between 0 and 100. For
                    // example, followers of 40 and 25 give clusterDistance 65 and maxShort 40.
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
                    // The display step can only move past the run if at least one step was
                    // absorbed and the run stops before the end of the leg. nextIndex is then the
                    // first step after the run.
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
                            
                            if (isFerry || isImportant) {
                                RouteStep futureStep = steps.get(nextIndex);
                                boolean preferNextMode = false;
                                
                                // Under 10, the run always counts as negligible. Under 30, it
                                // counts only when the step after it is a roundabout or rotary.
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
                                
                                // The display step jumps past the run only if this step's last
                                // intersection has the same maneuver type as the step after the
                                // run, and either the run totals under 100 or the preferNextMode
                                // rule holds. Without that intersection data, preferNextMode alone
                                // decides.
                                if (curInts != null && !curInts.isEmpty() && curInts.get(curInts.size() - 1).maneuver != null && curInts.get(curInts.size() - 1).maneuver.type != null && futureStep.maneuver != null && futureStep.maneuver.type != null) {
                                    String exitType = curInts.get(curInts.size() - 1).maneuver.type.name;
                                    String nextType = futureStep.maneuver.type.name;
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
                // Each intersection with a maneuver becomes one record. Intersections without one
                // are skipped.
                if (ints != null && !ints.isEmpty()) {
                    for (int intIndex = 0; intIndex < ints.size(); intIndex++) {
                        IntersectionEntry intersection = ints.get(intIndex);
                        if (intersection.maneuver == null) continue;
                        
                        String intersectionType = intersection.maneuver.type == null ? null : intersection.maneuver.type.name;
                        
                        boolean fromCurrent = false;
                        // This applies only to the first intersection, and only when both it and
                        // the step itself are roundabouts. Its distances then come from the
                        // current step when there are several intersections, when no jump was
                        // made, or when the display step is not itself a roundabout.
                        if (intIndex == 0) {
                            boolean currentIsRoundabout = ManeuverInfo.isRoundabout(type);
                            boolean nextIsRoundabout = ManeuverInfo.isRoundabout(intersectionType);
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
                        double approach = progress.stepDistance(legIndex, sourceStepIndex);
                        
                        // Step coordinates are stored longitude first, so index 1 goes in the
                        // latitude slot and index 0 in the longitude slot.
                        SegmentRecord record = new SegmentRecord(stepIndex, type, intersection.maneuver.instruction, intersectionType, intersection.distance, step.maneuver.location.coords[1], step.maneuver.location.coords[0], intersection.maneuver.modifier == null ? null : intersection.maneuver.modifier.value, intersection.maneuver.exitNumber, approach, intersection.exitManeuver == null ? null : intersection.exitManeuver.instruction, sourceStepIndex);
                        
                        RouteStep sourceStep = steps.get(sourceStepIndex);
                        // A roundabout record takes its exit number from the step whose distance
                        // it uses, but only when that step is a roundabout too.
                        if (ManeuverInfo.isRoundabout(intersectionType)) {
                            String sourceType = sourceStep == null || sourceStep.maneuver == null || sourceStep.maneuver.type == null ? null : sourceStep.maneuver.type.name;
                            if (ManeuverInfo.isRoundabout(sourceType)) {
                                record.exitNumber = ManeuverInfo.validExitNumber(sourceStep.maneuver.exitNumber);
                            }
                        }
                        
                        if (fromCurrent) {
                            record.approachDistance = progress.stepDistance(legIndex, stepIndex);
                            // With a second intersection, speed spans from this step to that
                            // intersection. Otherwise it comes from the step alone.
                            record.speed = ints.size() > 1 ? CameraMath.spanDistance(progress, legIndex, stepIndex, step.distance, ints.get(1).distance) : progress.stepSpeed(legIndex, stepIndex);
                        } else if (intIndex > 0) {
                            // Later intersections measure their approach along the current step,
                            // up to their own distance.
                            record.approachDistance = CameraMath.spanDistance(progress, legIndex, stepIndex, step.distance, intersection.distance);
                        }
                        
                        records.add(record);
                    }
                }
            }
            // The copy lets roundabout records be swapped in finalResult, while the lookup for the
            // source record still searches the unmodified records list.
            finalResult = new ArrayList<>(records);
            // Holds the geometry of all earlier steps in [lng, lat] order. The current step is
            // added only at the end of its iteration, so enterCoords never includes it.
            ArrayList<double[]> legCoords = new ArrayList<>();
            
            for (int stepIndex = 0; stepIndex < steps.size(); stepIndex++) {
                RouteStep step = steps.get(stepIndex);
                ArrayList<double[]> geomCoords = new ArrayList<>();
                
                if (step != null) {
                    ArrayList<Double> lats = new ArrayList<>();
                    ArrayList<Double> lngs = new ArrayList<>();
                    PackageHelper.collectCoordinates(step.geometry, lats, lngs);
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
                    // Both the approach and the exit need at least two points to form a path.
                    if (enterCoords != null && exitCoordsRaw != null && !(enterCoords.length < 2) && !(exitCoordsRaw.length < 2)) {
                        // All points are projected relative to the first point of the roundabout
                        // step.
                        double[] reference = exitCoordsRaw[0];
                        
                        // Build enter path: walk backwards until it reaches a length of 320
                        ArrayList<double[]> enterList = new ArrayList<>();
                        double enterDistance = 0;
                        
                        // Prepends points while walking backwards. The point that pushes the
                        // length to 320 or more is kept, so the path can be slightly longer than
                        // 320.
                        for (int iCoord = enterCoords.length - 1; iCoord >= 0; iCoord--) {
                            double[] projected = CameraUpdates.project(reference, enterCoords[iCoord]);
                            if (!enterList.isEmpty()) {
                                double[] first = enterList.get(0);
                                enterDistance += Math.hypot(first[0] - projected[0], first[1] - projected[1]);
                            }
                            enterList.add(0, projected);
                            if (enterDistance >= 320) break;
                        }
                        double[][] enterPath = enterList.toArray(new double[0][]);
                        
                        // Build exit path: walk forward until it reaches a length of 40
                        ArrayList<double[]> exitList = new ArrayList<>();
                        double exitDistance = 0;
                        
                        // Works the same way forwards, stopping at the first point that brings the
                        // length to 40 or more.
                        for (double[] coord : exitCoordsRaw) {
                            double[] projected = CameraUpdates.project(reference, coord);
                            if (!exitList.isEmpty()) {
                                double[] last = exitList.get(exitList.size() - 1);
                                exitDistance += Math.hypot(projected[0] - last[0], projected[1] - last[1]);
                            }
                            exitList.add(projected);
                            if (exitDistance >= 40) break;
                        }
                        double[][] exitPathArray = exitList.toArray(new double[0][]);
                        
                        PathPoint[] enterPathPoints = CameraUpdates.toPathPoints(enterPath);
                        // The exit path's first point is the reference point, which also ends the
                        // approach, so it is dropped to avoid a duplicate. For example, 5 approach
                        // points and 3 exit points combine into 7.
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
                            // The exit must extend at least 10 past the entry. The sample point is
                            // 20 past it, or 1 short of the exit's end if that is nearer: an
                            // exitReach of 15 samples at enterLength + 14.
                            if (!(exitReach < 10)) {
                                double targetOffset = enterLength + Math.min(20, exitReach - 1);
                                Double headingAfter = CameraUpdates.pointAt(fullPath, targetOffset);
                                if (headingAfter != null) {
                                    int startIdx = -1;
                                    for (int pIdx = 0; pIdx < fullPath.length; pIdx++) {
                                        // The tolerance absorbs rounding in the summed offsets, so
                                        // the junction point itself is found.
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
                                        // Scans backwards from the entry for at most 300, looking
                                        // for one continuous turn with negative bearing change.
                                        for (; startIdx > 0; startIdx--) {
                                            double pointOffset = fullPath[startIdx].offset;
                                            double distIn = enterLength - pointOffset;
                                            if (distIn > 300) break;
                                            
                                            double bearingDiff = fullPath[startIdx].heading - fullPath[startIdx - 1].heading;
                                            if (!turnStarted) {
                                                // The turn must begin within 20 of the entry. Before
                                                // it begins, points with changes of -8 or more are
                                                // skipped. Past 20 without a start, no turn is
                                                // reported.
                                                if (!(bearingDiff < -8)) {
                                                    if (distIn > 20) {
                                                        evaluate = false;
                                                        break;
                                                    }
                                                    continue;
                                                }
                                                turnStarted = true;
                                            }
                                            
                                            // A change above 8 in the opposite direction ends the
                                            // turn but keeps what was found. A single jump below
                                            // -60 rejects the whole result.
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
                                        
                                        // At least 25 degrees of accumulated change are needed.
                                        // turnOffset must be at least 45 so both sample points lie
                                        // on the path.
                                        if (evaluate && turnOffset != null && !(anyDirChanges < 25)) {
                                            double before3 = turnOffset - 15;
                                            double before1 = turnOffset - 45;
                                            if (!(before1 < 0)) {
                                                Double h1 = CameraUpdates.pointAt(fullPath, before3);
                                                Double h2 = CameraUpdates.pointAt(fullPath, before1);
                                                if (h1 != null && h2 != null) {
                                                    double turnWin = headingAfter - h1;
                                                    double preTurn = headingAfter - h2;
                                                    // The headings 15 and 45 before the turn must differ
                                                    // by at most 30, so the approach is roughly
                                                    // straight. With h1 = 0 and a heading after of 30,
                                                    // turnDeg is 150.
                                                    if (!(Math.abs(turnWin - preTurn) > 30)) {
                                                        double turnDeg = 180 - turnWin;
                                                        if (!(turnDeg <= 0)) {
                                                            // The stored distance runs from the turn start to
                                                            // the roundabout entry.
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
                        double endDistance = progress.stepDistance(legIndex, stepIndex);
                        // The turn starts turn.distance before the end distance of the roundabout
                        // step.
                        double startDistance = endDistance - turn.distance;
                        int exitFromIndex = stepIndex;
                        double exitStartDistance = startDistance;
                        
                        // Searches earlier steps for a non-ferry "turn right" step that ends at or
                        // before the turn start. The search gives up once a step lies more than 12
                        // before the start.
                        for (int exitIdx = stepIndex - 1; exitIdx >= 0; exitIdx--) {
                            double distance = progress.stepDistance(legIndex, exitIdx);
                            if (distance < startDistance - 12) {
                                exitFromIndex = stepIndex;
                                exitStartDistance = startDistance;
                                break;
                            }
                            
                            RouteStep cand = steps.get(exitIdx);
                            if (cand.maneuver != null && cand.maneuver.type != null) {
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
                        // Uses the first roundabout record of this step as the source of the
                        // instruction, modifier, title and exit number.
                        for (SegmentRecord r : records) {
                            if (r.index == stepIndex && ManeuverInfo.isRoundabout(r.unit)) {
                                source = r;
                                break;
                            }
                        }
                        
                        if (source != null) {
                            for (int resultIdx = 0; resultIdx < finalResult.size(); resultIdx++) {
                                SegmentRecord existing = finalResult.get(resultIdx);
                                boolean isThisRoundabout = existing.index == stepIndex && ManeuverInfo.isRoundabout(existing.unit);
                                // The roundabout's own records, and the "turn right" record found
                                // above, are replaced by one merged record. The merged record
                                // keeps the original id, position and approach distance, and takes
                                // the computed turn angle and the start and end distances.
                                boolean isExitSource = exitFromIndex < stepIndex && existing.index == exitFromIndex && "turn".equals(existing.unit) && "right".equals(existing.modifier);
                                
                                if (isThisRoundabout || isExitSource) {
                                    SegmentRecord updated = new SegmentRecord(existing.id, existing.ref, source.code, source.unit, existing.distance, existing.latitude, existing.longitude, source.modifier, turn.angle, endDistance, source.title, stepIndex);
                                    updated.exitNumber = source.exitNumber;
                                    updated.startDistance = exitStartDistance;
                                    updated.endDistance = endDistance;
                                    updated.approachDistance = existing.approachDistance;
                                    updated.speed = endDistance + 8;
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
        // Stored for every outcome, including empty, so repeated calls for the same route and leg
        // return the same list.
        activeSteps = finalResult;
        route = currentRoute;
        activeIndex = currentIndex;
        return finalResult;
    }
}
