/*
 * Navigation helpers around a location marker. snapToRoute moves a fix onto the upcoming route
 * points and gives it a bearing, checkOffRoute decides from a fix whether a reroute is due,
 * restart replaces the running job, and shouldUpdate with adjustZoom choose the zoom to show. The
 * fields are typed Object and cast where used. The two constructors fill them differently: the
 * session constructor stores dispatch contexts, a RouteRefresh as tracker and an EventBuffer,
 * while the map constructor stores the map view, style, bearing state and an empty marker list.
 * Each instance method relies on the constructor that gave its field the type it casts to.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.maplibre.android.annotations.Marker;
import org.maplibre.android.maps.MapView;

public final class MarkerController {
    public final Object dispatcher;
    public final Object markers;
    public final Object source;
    public final Object listener;
    public final Object helper;
    public final Object tracker;
    public Object job;
    public final Object handler;
    public Object scope;
    /** The location-marker slots that LocationUpdater and LocationResolver read. */
    public Object mutex;
    public Object settings;
    public Object cache;
    public Object provider;
    public Object updateContext;
    public Object finishContext;

    public MarkerController(NavigationSession session, SessionOwner owner, TaskContext workContext) {
        RouteOptionsHolder optionsHolder = new RouteOptionsHolder(session.config.routeOptions);
        BackgroundContext background = DefaultDispatchers.DEFAULT;
        MainContext main = MainDispatchers.MAIN;
        this.source = session;
        helper = optionsHolder;
        this.dispatcher = main;
        this.listener = workContext;
        markers = NavHelper.scopeOf(main);
        scope = NavHelper.scopeOf(workContext);
        // This RouteRefresh, kept as tracker, is the one checkOffRoute hands to the off-route
        // state and applies when it is pending.
        RouteRefresh refresh = new RouteRefresh();
        refresh.origin = new IntPair(0, 0);
        tracker = refresh;
        handler = new EventBuffer();
    }

    /**
     * Returns the fix unchanged when skip is true or snapping is off in the session config;
     * otherwise it returns a copy placed on the route with a bearing.
     */
    public static LocationFix snapToRoute(NavigationSession session, LocationFix location, RouteProgress progress, boolean skip) {
        boolean snapEnabled = session.config.snapToRoute;
        if (!skip && snapEnabled) {
            BearingState bearingState = session.bearingState;
            List points = progress.upcomingPoints;
            int size = points.size();
            Float bearing = null;
            LocationFix snapped;
            // Two or more upcoming points form a polyline, and the copy takes the latitude and
            // longitude of the point on it nearest the fix; with fewer points no line exists, and
            // copy is called with zeros instead.
            if (size > 1) {
                RoutePoint nearest = (RoutePoint) Snapping.nearest(new Polyline(points, null), new GeoPoint(location.longitude, location.latitude, location.altitude)).second;
                snapped = LocationFix.copy(location, nearest.latitude(), nearest.longitude(), null, 2044);
            } else {
                snapped = LocationFix.copy(location, 0.0, 0.0, null, 2047);
            }
            // The bearing runs from the step's point at 0.0 to a point ahead. That point is the
            // step's point at 1.0 when the step is longer than 1.0, else a point 1.0 distance unit
            // along the next step's second line.
            RoutePoint start = BearingState.pointAt(progress.currentStep(), 0.0);
            if (start != null) {
                RoutePoint ahead;
                if (progress.currentStep().length > 1.0) {
                    ahead = BearingState.pointAt(progress.currentStep(), 1.0);
                } else {
                    // Look ahead into the next step's geometry
                    RouteStep nextStep = (RouteStep) ListUtils.getOrNull(progress.route.steps, progress.stepIndex + 1);
                    if (nextStep != null) {
                        List lines = nextStep.lines;
                        if (lines != null) {
                            // getOrNull yields null when the next step has fewer than two lines,
                            // and a polyline needs at least two points, so any missing piece
                            // leaves ahead null.
                            LineGeometry line = (LineGeometry) ListUtils.getOrNull(lines, 1);
                            if (line != null) {
                                ArrayList list = Helpers.toPoints(line.coordinates);
                                if (list.size() >= 2) {
                                    ahead = LineMath.along(new Polyline(list, null), LineMath.distanceOf(1.0, Distances.unit));
                                } else {
                                    ahead = null;
                                }
                            } else {
                                ahead = null;
                            }
                        } else {
                            ahead = null;
                        }
                    } else {
                        ahead = null;
                    }
                }
                if (ahead != null) {
                    double rawBearing = HeadingUtil.bearing(start, ahead);
                    float normalized = (float) AngleMath.valueIn(Angle.of(Angle.degrees, rawBearing), AngleUnit.standard);
                    // Storing the bearing lets later fixes that find no point ahead reuse it.
                    bearingState.lastBearing = normalized;
                    bearing = normalized;
                }
                if (bearing != null) {
                    return LocationFix.copy(snapped, 0.0, 0.0, bearing, 1791);
                }
            }
            // Without a point ahead, the last stored bearing is used, and the fix's own bearing
            // only when none has been stored yet.
            bearing = (Float) bearingState.lastBearing;
            if (bearing == null) {
                bearing = location.bearing;
            }
            return LocationFix.copy(snapped, 0.0, 0.0, bearing, 1791);
        }
        return location;
    }

    /**
     * Empties the marker list after checking each non-null marker's infoWindowShown flag; nothing
     * else is called on the markers.
     */
    public final void clearMarkers() {
        ArrayList list = (ArrayList) this.markers;
        if (list.isEmpty()) {
            return;
        }
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object item = list.get(i);
            i++;
            Marker marker = (Marker) item;
            if (marker != null && marker.infoWindowShown) {
                throw null;
            }
        }
        list.clear();
    }

    /**
     * Returns true when a reroute is due. With detection off it is false, and with no remaining
     * distance it is true. Otherwise the fix is judged against the current step only after it has
     * moved more than minCheckDistance from the stored checkpoint.
     */
    public final boolean checkOffRoute(NavigationSession session, LocationFix location, RouteProgress progress) {
        DistanceUnit unit = Distances.unit;
        RouteRefresh refresh = (RouteRefresh) this.tracker;
        NavigationConfig config = session.config;
        boolean reroute;
        if (config.offRouteDetection) {
            OffRouteState state = session.offRouteState;
            // The off-route state gets this tracker, so the near-maneuver branch below can mark it
            // pending within this same call.
            state.refresh = refresh;
            double maneuverRadius = config.maneuverRadius;
            if (progress.remainingDistance != 0.0) {
                GeoPoint lastCheckPoint = (GeoPoint) state.lastCheckPoint;
                double longitude = location.longitude;
                // The first fix only records the checkpoint. The checkpoint moves only when a
                // reroute is reported, so short moves add up against the same point.
                if (lastCheckPoint == null) {
                    state.lastCheckPoint = new GeoPoint(longitude, location.latitude, location.altitude);
                    reroute = false;
                } else if (!(DistanceConversion.valueIn(PointDistance.between(lastCheckPoint, new GeoPoint(longitude, location.latitude, location.altitude)), unit) > config.minCheckDistance)) {
                    reroute = false;
                } else {
                    GeoPoint current = new GeoPoint(location.longitude, location.latitude, location.altitude);
                    double distanceToLine = Distances.toLine(current, progress.currentStep().line());
                    double threshold = config.offRouteThreshold;
                    List coordinates = progress.currentStep().shape().coordinates;
                    if (coordinates != null && coordinates.size() >= 2) {
                        ArrayList list = new ArrayList<>(Iterables.collectionSizeOrDefault(coordinates, 10));
                        Iterator iterator = coordinates.iterator();
                        while (iterator.hasNext()) {
                            list.add(((Coordinate) iterator.next()).point);
                        }
                        GeoPoint nearest = ((RoutePoint) Snapping.nearest(new Polyline(list, null), current).second).point;
                        // Halve the threshold when close to the step's shape
                        if (!Helpers.areEqual(nearest, current) && DistanceConversion.valueIn(PointDistance.between(current, nearest), unit) <= maneuverRadius) {
                            threshold /= 2.0;
                        }
                    }
                    Float speed = location.speed;
                    // The allowed distance from the step line is the larger of the threshold and
                    // speed times speedFactor, with a missing speed counted as 0. Example:
                    // threshold 50, speed 20 and speedFactor 3 give 60, so a fix 55 from the line
                    // takes the growth check; at 65 it goes to the near-maneuver check below.
                    if (!(distanceToLine > Math.max(threshold, (speed != null ? speed.floatValue() : 0.0F) * config.speedFactor))) {
                        DistanceHistory history = (DistanceHistory) state.history;
                        List points = progress.upcomingPoints;
                        int noManeuver = progress.currentStep().maneuverLine() == null ? 1 : 0;
                        int tooShort = points.size() < 2 ? 1 : 0;
                        // The growth check needs a maneuver line and at least two upcoming points;
                        // without them no reroute is reported.
                        if (noManeuver == 0 && tooShort == 0) {
                            Polyline line = new Polyline(points, null);
                            int size = points.size();
                            reroute = true;
                            GeoPoint end = (GeoPoint) points.get(size - 1);
                            GeoPoint nearest = ((RoutePoint) Snapping.nearest(new Polyline(points, null), current).second).point;
                            if (!Helpers.areEqual(end, nearest)) {
                                // Remaining is the length, in the configured unit and truncated to
                                // int, of the upcoming line from the snapped point to its last
                                // point.
                                int remaining = (int) DistanceConversion.valueIn(LineLength.of(LineSlicer.slice(line, nearest, end)), unit);
                                DequeBuffer buffer = history.buffer;
                                // The history records growth only. An empty history takes the
                                // value, and a larger value is appended, replacing the newest
                                // entry once three are held. A drop greater than shrinkTolerance
                                // clears the history, and anything else leaves it unchanged.
                                if (buffer.isEmpty()) {
                                    history.addLast(remaining);
                                } else if (remaining > ((Number) ListUtils.last(history)).intValue()) {
                                    if (buffer.size >= 3) {
                                        history.removeLast();
                                    }
                                    history.addLast(remaining);
                                } else if (((Number) ListUtils.last(history)).intValue() - remaining > config.shrinkTolerance) {
                                    history.clear();
                                }
                                // Reroute when the remaining distance keeps growing
                                if (buffer.size >= 3 && ((Number) ListUtils.last(history)).intValue() - ((Number) ListUtils.first(history)).intValue() > config.growthThreshold) {
                                    // Example: history 100, 110, 120 with a new 130 becomes 100,
                                    // 110, 130; with growthThreshold 20, 130 minus 100 is 30, so a
                                    // reroute is reported and the checkpoint moves here.
                                    state.lastCheckPoint = new GeoPoint(location.longitude, location.latitude, location.altitude);
                                } else {
                                    reroute = false;
                                }
                            } else {
                                reroute = false;
                            }
                        } else {
                            reroute = false;
                        }
                    } else {
                        // Beyond the allowed distance, a fix within maneuverRadius of the maneuver
                        // line marks the refresh pending instead of rerouting; any other fix moves
                        // the checkpoint and reports a reroute.
                        RouteRefresh existing = (RouteRefresh) state.refresh;
                        LineGeometry maneuverLine;
                        if (existing != null && (maneuverLine = progress.currentStep().maneuverLine()) != null && Distances.toLine(current, maneuverLine) < maneuverRadius) {
                            existing.pending = true;
                            reroute = false;
                        } else {
                            state.lastCheckPoint = new GeoPoint(location.longitude, location.latitude, location.altitude);
                            reroute = true;
                        }
                    }
                }
            } else {
                reroute = true;
            }
        } else {
            reroute = false;
        }
        // A pending refresh, including one marked in this call, is applied to the session once and
        // then cleared, whatever the result.
        if (refresh.pending) {
            refresh.apply(session);
            refresh.pending = false;
            refresh.pendingRoute = null;
        }
        return reroute;
    }

    /**
     * The previous job is cancelled before the new RestartTask is launched in scope and stored in
     * job.
     */
    public final void restart(TaskInput input) {
        Cancellable running = (LaunchedJob) this.job;
        if (running != null) {
            running.cancel(null);
        }
        this.job = Coroutines.startJob((TaskScope) scope, new RestartTask(this, input, null));
    }

    /**
     * markers starts as an empty ArrayList, the type clearMarkers casts to.
     */
    public MarkerController(MapView mapView, MarkerStyle style, BearingState bearingState, SpeedMonitor speedMonitor, OffRouteState offRouteState, MarkerHandler markerHandler) {
        dispatcher = new ModeFlags((byte) 1);
        markers = new ArrayList<>();
        this.source = mapView;
        this.listener = style;
        this.helper = bearingState;
        this.tracker = speedMonitor;
        this.job = offRouteState;
        this.handler = markerHandler;
    }

    /**
     * Whether the zoom shown should change to next's: nothing is shown yet, or the fix has an
     * accuracy to zoom by, the zoom differs by half a level or more and the last change is at least
     * a second old.
     */
    public final boolean shouldUpdate(MarkerCache cache, LocationFix target, MarkerState next) {
        MarkerState shown = cache.shown;
        if (shown == null) return true;
        // Example: shown zoom 14.0 and next zoom 14.4 differ by 0.4, so the zoom is kept; 14.6
        // passes this test and then still needs the one-second gap.
        if (target.accuracy == null || Math.abs(next.zoom - shown.zoom) < 0.5) return false;
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed;
        // zoomedAt is only read here.
        return SystemClock.elapsedRealtime() - cache.zoomedAt >= 1000L;
    }

    /** The state to show: next when the zoom changes, else the fix as centre at the zoom shown now. */
    public static MarkerState adjustZoom(MarkerCache cache, LocationFix target, MarkerState next, boolean zoomChanges) {
        MarkerState shown = cache.shown;
        if (zoomChanges || shown == null) return next;
        // Width and height come from next, so only the zoom is held back.
        return new MarkerState(target.latitude, target.longitude, shown.zoom, next.width, next.height);
    }
}
