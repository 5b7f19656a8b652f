/*
 * Runs one UI step on a NativeNavigationActivity, chosen by the action byte fixed at construction.
 * The steps cover refreshing guidance, hiding the SDK's route drawing and fitting the camera to
 * the remaining route, tracing a frame and enabling the way-name layer once, updating status text,
 * handling arrival, stopping the SDK navigation, and releasing speech. Any value above 6 retries
 * starting the runtime. All state it reads and changes lives on the activity, and the try blocks
 * keep one failing SDK call from stopping the steps that follow.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.navigation.android.navigation.ui.v5.NavigationView;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute;

public final class NavigationActionRunnable
implements Runnable {
    /**
     * Values 0 to 6 each have their own case in run, and every other value goes to the default
     * branch.
     */
    public final byte action;
    public final NativeNavigationActivity activity;

    public NavigationActionRunnable(NativeNavigationActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                NativeNavigationActivity activity = this.activity;
                activity.refreshGuidanceUi();
                return;
            }
            case 1: {
                NativeNavigationActivity activity = this.activity;
                // A RuntimeException from the SDK route objects is swallowed, so the location push
                // and the route redraw below still run.
                try {
                    NavigationLocationController session = activity.getNavigationController();
                    if (session != null) {
                        NavigationMapRoute mapRoute = session.mapRoute;
                        // The SDK's route line, maneuver arrow and progress redraw are switched
                        // off before the activity pushes the location and draws the remaining
                        // route itself.
                        mapRoute.routeLine.setVisible(false);
                        mapRoute.arrow.shown = false;
                        mapRoute.progressRedraw.setEnabled(false);
                    }
                }
                catch (RuntimeException runtimeException) {
                    // ignored
                }
                activity.pushCurrentLocation();
                activity.drawRemainingRoute();
                // The flag becomes true only when both the session and the map exist. The three
                // listeners are then added once, and a run where either is missing tries again
                // later.
                if (!activity.hasLocationPermission) {
                    NavigationLocationController session = activity.getNavigationController();
                    MapLibreMap map = activity.getMap();
                    if (session != null && map != null) {
                        activity.hasLocationPermission = true;
                        CameraIdleListener idleListener = new CameraIdleListener(activity, session);
                        map.cameraEvents.idleListeners.add(idleListener);
                        map.cameraEvents.moveStartedListeners.add(new GestureModeCallback(activity, session));
                        NavigationCamera camera = session.camera;
                        CameraListener cameraListener = new CameraListener(activity);
                        camera.trackingModeChangedListeners.add(cameraListener);
                    }
                }
                // The camera is fitted to the whole route only while cameraMode.mode is 2.
                if (activity.cameraMode.mode == 2) {
                    NavigationLocationController session = activity.getNavigationController();
                    MapLibreMap map = activity.getMap();
                    if (session != null && map != null && activity.navigationView != null) {
                        // A bounding box is built from the remaining route points plus the last
                        // fix, so that the whole rest of the route and the current position fit on
                        // screen.
                        double[][] points = activity.progressTracker.remainingCoordinates();
                        // lastFixLat is used as the latitude and lastFixLon as the
                        // longitude of the current position.
                        Double latitude = activity.lastFixLat;
                        Double longitude = activity.lastFixLon;
                        double minLon = Double.POSITIVE_INFINITY;
                        double maxLon = Double.NEGATIVE_INFINITY;
                        double minLat = Double.POSITIVE_INFINITY;
                        double maxLat = Double.NEGATIVE_INFINITY;
                        int count = 0;
                        // points are stored as [longitude, latitude]
                        if (points != null) {
                            for (int index = 0; index < points.length; index++) {
                                double[] point = points[index];
                                // Null, short and non-finite points are skipped, so one bad entry
                                // cannot make a bound NaN or infinite.
                                if (point != null && point.length >= 2 && Double.isFinite(point[0])
                                        && Double.isFinite(point[1])) {
                                    minLon = Math.min(minLon, point[0]);
                                    maxLon = Math.max(maxLon, point[0]);
                                    minLat = Math.min(minLat, point[1]);
                                    maxLat = Math.max(maxLat, point[1]);
                                    count++;
                                }
                            }
                        }
                        // The last fix counts as one more point only when both coordinates are
                        // present and finite.
                        if (latitude != null && longitude != null && Double.isFinite(latitude) && Double.isFinite(longitude)) {
                            minLon = Math.min(minLon, longitude.doubleValue());
                            maxLon = Math.max(maxLon, longitude.doubleValue());
                            minLat = Math.min(minLat, latitude.doubleValue());
                            maxLat = Math.max(maxLat, latitude.doubleValue());
                            count++;
                        }
                        double[] bounds;
                        // The box needs at least two points and a span of at least 1e-6 degrees in
                        // latitude or longitude. A single route point plus a fix at the same spot
                        // gives count 2 but spans of 0, so the camera is not moved.
                        if (count >= 2 && (!(maxLat - minLat < 1e-06) || !(maxLon - minLon < 1e-06))) {
                            bounds = new double[]{minLat, minLon, maxLat, maxLon};
                        } else {
                            bounds = null;
                        }
                        if (bounds != null) {
                            try {
                                // Setting tracking mode 2 is best effort; if it throws, the fit
                                // still goes ahead.
                                session.camera.updateCameraTrackingMode(2);
                            }
                            catch (RuntimeException runtimeException) {
                                // ignored
                            }
                            activity.cameraMode.mode = 2;
                            activity.resetZoomState();
                            float density = activity.getResources().getDisplayMetrics().density;
                            // Side padding is 40 dp, for example 80 px at density 2.0.
                            int sidePadding = Math.round(40.0F * density);
                            View topView = activity.findViewById(2131231071);
                            View bottomView = activity.navigationView.findViewById(2131231256);
                            int topViewBottom = topView != null ? topView.getBottom() : 0;
                            float margin = density * 24.0F;
                            // At density 2.0, with the top view's bottom at 120, the top padding
                            // is 48 + 120 = 168.
                            int topPadding = Math.round(margin) + topViewBottom;
                            // Only a visible bottom view adds padding. For a
                            // height of 1000 and a top of 800 the overlap is 200, so at density
                            // 2.0 the bottom padding is 248.
                            int bottomOverlap = bottomView != null && bottomView.getVisibility() == View.VISIBLE
                                    ? Math.max(0, activity.navigationView.getHeight() - bottomView.getTop()) : 0;
                            // The padding array follows MapLibre's order: left, top, right,
                            // bottom.
                            int[] padding = new int[4];
                            padding[0] = sidePadding;
                            padding[1] = topPadding;
                            padding[2] = sidePadding;
                            padding[3] = Math.round(margin) + Math.max(bottomOverlap, 0);
                            BoundsBuilder builder = new BoundsBuilder((byte) 2);
                            ArrayList items = builder.items;
                            // The southwest corner (minLat, minLon) and the northeast corner
                            // (maxLat, maxLon) fully define the box.
                            items.add(new LatLng(bounds[0], bounds[1]));
                            items.add(new LatLng(bounds[2], bounds[3]));
                            LatLngBounds latLngBounds = builder.build();
                            try {
                                CameraPosition position = map.getCameraForLatLngBounds(latLngBounds, padding, 0.0, 0.0);
                                // When the map cannot compute a position, nothing more happens:
                                // the overview view stays as it is and no log line is written.
                                if (position == null) {
                                    return;
                                }
                                double bearing = position.bearing;
                                LatLng target = position.target;
                                double tilt = position.tilt;
                                double zoom = position.zoom;
                                // The position is rebuilt from the computed target, zoom, tilt and
                                // bearing with zero padding, so the padding above only shapes how
                                // target and zoom were computed.
                                map.moveCamera(CameraUpdates.forPosition(new CameraPosition(target, zoom, tilt, bearing,
                                        new double[]{0.0, 0.0, 0.0, 0.0})));
                            }
                            catch (RuntimeException runtimeException) {
                                // A RuntimeException here also skips showing the overview view and
                                // the log line.
                                return;
                            }
                            View root = activity.navigationView;
                            if (root != null) {
                                View overview = root.findViewById(2131231165);
                                // The overview view is shown only after the camera has actually
                                // moved.
                                if (overview != null && overview.getVisibility() != View.VISIBLE) {
                                    overview.setVisibility(View.VISIBLE);
                                }
                            }
                            // The mode logged is the one stored above, which is always 2 at this
                            // point.
                            activity.logState("camera mode=" + StringFormat.modeName(activity.cameraMode.mode) + " reason=whole_route");
                        }
                    }
                }
                return;
            }
            case 2: {
                NativeNavigationActivity activity = this.activity;
                FrameTimingState trace = activity.frameTiming;
                long frameNanos = SystemClock.elapsedRealtimeNanos();
                String line = null;
                // Fields are read and reset while holding the trace object's lock, and the line is
                // written after the lock is released, so writeTrace never runs under it.
                synchronized (trace) {
                    if (trace.pending) {
                        int count = trace.count;
                        String sessionId = trace.sessionId;
                        String activityId = trace.activityId;
                        long pubNanos = trace.pubNanos;
                        int unconfirmed = trace.unconfirmed;
                        // Clearing pending and unconfirmed means each pending update is reported
                        // by one frame at most, and the next count starts from zero.
                        trace.pending = false;
                        trace.unconfirmed = 0;
                        String sincePub;
                        // A publish time of zero or less means none was recorded, and "na" is
                        // logged.
                        if (pubNanos <= 0L) {
                            sincePub = "na";
                        } else {
                            long elapsed = frameNanos - pubNanos;
                            long elapsedMs = elapsed / 1000000L;
                            // Integer division truncates toward zero. An elapsed time of -500000
                            // ns would show as 0, so it is reported as -1 to keep the negative
                            // sign visible; 2500000 ns shows as 2.
                            sincePub = Long.toString(elapsed < 0L && elapsedMs == 0L ? -1L : elapsedMs);
                        }
                        line = "kind=frame sid=" + GuidanceTraceFiles.text(sessionId) + " aid="
                                + GuidanceTraceFiles.text(activityId) + " n=" + count + " frameMonoNs="
                                + frameNanos + " sincePubMs=" + sincePub + " unconfirmed=" + unconfirmed
                                + " markerPixels=unmeasured";
                    }
                }
                if (line != null) {
                    activity.writeTrace(line);
                }
                // routeEventFired is set before the session check, so this block never repeats, even when
                // the session is null or the route is unverified.
                if (!activity.destroying && activity.startPending && !activity.routeEventFired) {
                    activity.routeEventFired = true;
                    NavigationLocationController session = activity.getNavigationController();
                    if (session != null && activity.routeData.route != null) {
                        RouteLayerState routeLayer = session.snapper;
                        if (routeLayer != null) {
                            // The way-name flag goes to the way-name lookup, or to baseLayer when
                            // there is no lookup.
                            routeLayer.enabled = true;
                        } else {
                            session.baseLayer.enabled = true;
                        }
                    }
                }
                return;
            }
            case 3: {
                NativeNavigationActivity activity = this.activity;
                activity.updateStatusText();
                return;
            }
            case 4: {
                NativeNavigationActivity activity = this.activity;
                try {
                    // As in case 1, hiding the SDK's route drawing is best effort, so
                    // handleArrival and the status update always run.
                    NavigationLocationController session = activity.getNavigationController();
                    if (session != null) {
                        NavigationMapRoute mapRoute = session.mapRoute;
                        mapRoute.routeLine.setVisible(false);
                        mapRoute.arrow.shown = false;
                        mapRoute.progressRedraw.setEnabled(false);
                    }
                }
                catch (RuntimeException runtimeException) {
                    // ignored
                }
                activity.handleArrival();
                activity.updateStatusText();
                return;
            }
            case 5: {
                NativeNavigationActivity activity = this.activity;
                NavigationView navigationView = activity.navigationView;
                if (navigationView != null) {
                    // The callback is cleared before stop and destroy, and the way name is hidden
                    // first. Any RuntimeException is logged by its class name only.
                    try {
                        ((NavigationView) navigationView.navigationPresenter.view).updateWayNameVisibility(false);
                        NavigationViewState state = navigationView.navigationViewState;
                        state.navigation.setCallback(null);
                        state.navigation.stop();
                        state.navigation.destroy();
                    }
                    catch (RuntimeException runtimeException) {
                        activity.logState("sdkStopFailed reason=arrival exception=".concat(runtimeException.getClass().getSimpleName()));
                    }
                    // The summary and the banner are hidden even when the SDK stop failed above.
                    View summary = activity.navigationView.findViewById(2131231256);
                    if (summary != null) {
                        summary.setVisibility(View.GONE);
                    }
                    View banner = activity.findViewById(2131231069);
                    if (banner != null) {
                        banner.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 6: {
                NativeNavigationActivity activity = this.activity;
                SpeechSynthesizer player = activity.speechSynthesizer;
                if (player != null) {
                    // The release is logged before release() is called.
                    player.logConsumer.accept("ttsRelease");
                    player.release();
                }
                return;
            }
            default: {
                NativeNavigationActivity activity = this.activity;
                // Nothing happens once the activity is finishing or destroyed. Without a verified
                // route the failure is logged and the runtime is not started.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (activity.routeData.route != null) {
                        activity.tryStartRuntime();
                    } else {
                        activity.logState("restore_start_failed reason=routeUnverified");
                    }
                }
                return;
            }
        }
    }
}
