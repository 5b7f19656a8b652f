/*
 * Sets up and drives a map's location display for navigation. The constructor limits zoom to 7–18,
 * reads location-component styling from a theme style into a LocationOptions object, validates it,
 * and activates the map's ComponentState on first use by wiring map listeners, engine controller,
 * renderer, compass, sensors and stale tracker. It then reapplies the options, enables the
 * component, and creates the marker, route and camera helpers. updateLocation turns each
 * LocationUpdate into a platform Location and pushes it into that component state. When a snapper
 * is set and enabled, it also queries street features under the projected point and starts a
 * background street lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.style.sources.Source;
import org.maplibre.android.style.sources.VectorSource;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;
import org.maplibre.navigation.android.navigation.ui.v5.route.NavigationMapRoute;

public final class NavigationLocationController {
    /**
     * Four zero entries, the same shape as the left, top, right, bottom padding arrays built in
     * the constructor.
     */
    public static final int[] ZERO_INSETS = new int[]{0, 0, 0, 0};
    public final NavigationCamera camera;
    public final ComponentState componentState;
    public final MapView mapView;
    public final DispatchHandler styleHelper;
    public final MarkerHelper markerHelper;
    public LocationListenerHolder locationListener;
    /**
     * Copy-on-write, so a pass over it sees a fixed snapshot even if listeners are added or
     * removed meanwhile; the same list instance is given to listenerDispatcher.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final NavigationTextDispatcher listenerDispatcher = new NavigationTextDispatcher(this.listeners, (byte) 0);
    public final LocationLayerHelper locationLayerHelper;
    public NavOptions options;
    public final NavigationMapRoute mapRoute;
    /**
     * Null skips the street lookup in updateLocation; when set, its enabled flag, listener,
     * entries and running task decide whether a lookup starts.
     */
    public RouteLayerState snapper;
    /** The way-name setting kept while there is no way-name lookup (snapper). */
    public final RouteLayerState baseLayer = new RouteLayerState();
    public final org.maplibre.android.maps.MapLibreMap mapLibreMap;
    public final CameraHelper cameraHelper;

    /**
     * Needs a map whose style is already fully loaded, otherwise the checks below throw before any
     * component state changes. The component is activated and configured before the location
     * layer, marker image, route and camera helpers are created, and the camera helpers take that
     * same componentState.
     */
    public NavigationLocationController(MapView mapView, org.maplibre.android.maps.MapLibreMap mapLibreMap) {
        // These defaults (speed limit 20, ferries avoided, voice on) are only stored in options;
        // nothing else in this constructor reads them.
        NavOptions navOptions = new NavOptions();
        navOptions.speedLimit = 20;
        navOptions.avoidFerries = true;
        navOptions.voiceEnabled = true;
        this.options = navOptions;

        this.mapView = mapView;
        this.mapLibreMap = mapLibreMap;
        this.componentState = mapLibreMap.locationComponent;
        org.maplibre.android.maps.Transform transform = mapLibreMap.transform;
        // Zoom is clamped before any location rendering is set up, so tracking cannot leave the 7
        // to 18 range.
        transform.setMinZoom(7D);
        transform.setMaxZoom(18D);
        Context context = mapView.getContext();
        org.maplibre.android.maps.Style mapLibreMapStyle = mapLibreMap.getStyle();
        int defStyleRes = ThemeUtils.resolveAttribute(context, 2130904151).resourceId;

        // A usable resource id has a nonzero package byte (top 8 bits) and a nonzero type byte
        // (next 8 bits). A failed lookup (-1) or an id missing either byte falls back to the fixed
        // style. Example: 0x7F0B0012 is kept, while 0x000B0012 falls back.
        if (defStyleRes == -1 || (0xFF000000 & defStyleRes) == 0 || (0xFF0000 & defStyleRes) == 0) {
            defStyleRes = 2131755359;
        }
        // The indices read below are positions in the Styleables.LocationComponent array, not
        // attribute ids. The reads must all happen before recycle().
        TypedArray attributes = context.obtainStyledAttributes(defStyleRes, Styleables.LocationComponent);
        int foregroundDrawable = attributes.getResourceId(13, -1);
        // Tint colors stay null when the attribute is absent, which keeps "not set" apart from a
        // color that happens to equal -1.
        Integer foregroundTintColor = attributes.hasValue(16) ? Integer.valueOf(attributes.getColor(16, -1)) : null;
        int backgroundDrawable = attributes.getResourceId(3, -1);

        Integer backgroundTintColor = attributes.hasValue(6) ? Integer.valueOf(attributes.getColor(6, -1)) : null;
        int foregroundDrawableStale = attributes.getResourceId(14, -1);

        Integer foregroundStaleTintColor = attributes.hasValue(15) ? Integer.valueOf(attributes.getColor(15, -1)) : null ;
        int backgroundDrawableStale = attributes.getResourceId(4, -1);
        Integer backgroundStaleTintColor = attributes.hasValue(5) ? Integer.valueOf(attributes.getColor(5, -1)) : null;
        int bearingDrawable = attributes.getResourceId(7, -1);
        Integer bearingTintColor = attributes.hasValue(8) ? Integer.valueOf(attributes.getColor(8, -1)) : null;
        // Missing attributes give stale handling on with a 30000 ms timeout; the timeout is later
        // passed to sendEmptyMessageDelayed, so it is in milliseconds.
        boolean enableStaleState = attributes.hasValue(12) ? attributes.getBoolean(12, true) : true;
        long timeToTransitionToStaleState = attributes.hasValue(33) ? attributes.getInteger(33, 30000) : 30000L;
        int accuracyAnimationColor = attributes.getResourceId(17, -1);
        float shadowSize = attributes.getDimension(11, 0.0f);
        int accentColor = attributes.getColor(2, -1);
        float accuracyAlpha = attributes.getFloat(0, 0.15f);
        boolean animationEnabled = attributes.getBoolean(35, false);
        // When unset, animation fps and duration fall back to dimension resources rather than
        // fixed numbers.
        float animationFps = attributes.getDimension(36, context.getResources().getDimension(2131100526));
        float animationDuration = attributes.getDimension(37, context.getResources().getDimension(2131100527));
        int paddingLeft = attributes.getInt(19, 0);
        int paddingTop = attributes.getInt(21, 0);
        int paddingRight = attributes.getInt(20, 0);
        int paddingBottom = attributes.getInt(18, 0);

        // The padding order is left, top, right, bottom, which matches the argument order of
        // map.setPadding below.
        int[] padding = new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
        String layerAbove = attributes.getString(22);
        String layerBelow = attributes.getString(23);
        boolean accuracyAnimationEnabled = attributes.getBoolean(9, true);
        float trackingAnimationDurationMultiplier = attributes.getFloat(25, 0.6f);
        float trackingGesturesManagement = attributes.getFloat(24, 1.0f);

        float compassAnimationDurationMultiplier = attributes.getFloat(34, 1.1f);

        boolean enableCompass = attributes.getBoolean(10, true);
        boolean trackingInitialMoveThreshold = attributes.getBoolean(1, true);
        boolean useDefaultLocationEngine = attributes.getBoolean(29, false);
        boolean enabledFlag = attributes.getBoolean(30, true);
        int maxAnimationFps = attributes.hasValue(27)
                ? attributes.getColor(27, -1) : 0;
        float intermediateSnapRadius = attributes.getFloat(28, 2300.0f);
        float snapDebounceTime = attributes.getFloat(32, 35.0f);
        float maxSearchRadius = attributes.getFloat(26, 1.0f);
        // The array is released here, and no attribute read is allowed after this.
        attributes.recycle();

        // Every value read above is copied over one to one; all drawable name fields and layerId
        // are left null.
        LocationOptions locationOptions = new LocationOptions();

        locationOptions.accuracyAlpha = accuracyAlpha;


        locationOptions.accentColor = accentColor;
        locationOptions.backgroundDrawableStale = backgroundDrawableStale;
        locationOptions.backgroundStaleName = null;
        locationOptions.foregroundDrawableStale = foregroundDrawableStale;
        locationOptions.foregroundStaleName = null;
        locationOptions.accuracyAnimationColor = accuracyAnimationColor;
        locationOptions.accuracyAnimationName = null;
        locationOptions.foregroundDrawable = foregroundDrawable;
        locationOptions.foregroundName = null;
        locationOptions.backgroundDrawable = backgroundDrawable;
        locationOptions.backgroundName = null;
        locationOptions.bearingDrawable = bearingDrawable;
        locationOptions.bearingName = null;
        locationOptions.bearingTintColor = bearingTintColor;
        locationOptions.foregroundTintColor = foregroundTintColor;
        locationOptions.backgroundTintColor = backgroundTintColor;
        locationOptions.foregroundStaleTintColor = foregroundStaleTintColor;
        locationOptions.backgroundStaleTintColor = backgroundStaleTintColor;
        locationOptions.shadowSize = shadowSize;
        locationOptions.staleStateEnabled = enableStaleState;
        locationOptions.staleStateTimeout = timeToTransitionToStaleState;

        locationOptions.padding = padding;
        locationOptions.trackingGesturesManagement = trackingGesturesManagement;
        locationOptions.trackingAnimationDurationMultiplier = trackingAnimationDurationMultiplier;
        locationOptions.animationEnabled = animationEnabled;
        locationOptions.animationFps = animationFps;
        locationOptions.animationDuration = animationDuration;
        locationOptions.layerId = null;
        locationOptions.layerAbove = layerAbove;
        locationOptions.layerBelow = layerBelow;
        locationOptions.accuracyAnimationEnabled = accuracyAnimationEnabled;

        locationOptions.compassAnimationDurationMultiplier = compassAnimationDurationMultiplier;

        locationOptions.enableCompass = enableCompass;
        locationOptions.trackingInitialMoveThreshold = trackingInitialMoveThreshold;
        locationOptions.useDefaultLocationEngine = useDefaultLocationEngine;
        locationOptions.enabledFlag = enabledFlag;
        locationOptions.maxAnimationFps = maxAnimationFps;
        locationOptions.intermediateSnapRadius = intermediateSnapRadius;
        locationOptions.snapDebounceTime = snapDebounceTime;
        locationOptions.maxSearchRadius = maxSearchRadius;

        // Validation runs after the options object is built but before the component is touched.
        // Each helper call throws, so a failing check stops the constructor. Example:
        // accuracyAlpha 1.2 fails, while the default 0.15 passes.
        if (accuracyAlpha < 0.0f || accuracyAlpha > 1.0f) {
            ThrowHelper.fail("Accuracy alpha value must be between 0.0 and 1.0.");
            // not reached; the call above throws
            throw null;
        }
        if (shadowSize < 0.0f) {
            ErrorHelper.failWithValue("Invalid shadow size ", shadowSize, ". Must be >= 0");
            throw null;
        }
        // Setting either layerAbove or layerBelow alone is allowed, and so is setting neither.
        if (layerAbove != null && layerBelow != null) {
            ThrowHelper.fail("You cannot set both layerAbove and layerBelow options. Choose one or the other.");
            throw null;
        }
        // The style was captured from the map at the start of the constructor; null means the map
        // has no style yet.
        if (mapLibreMapStyle == null) {
            ErrorHelper.failMissing("Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
            throw null;
        }
        boolean styleLoaded = mapLibreMapStyle.fullyLoaded;
        if (!styleLoaded) {
            ThrowHelper.fail("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.");
            throw null;
        }
        // One-time activation. The initialized flag is set first, so any later activation of the
        // same component skips this block and only goes through the reapply steps below.
        ComponentState mCurrentState = this.componentState;
        org.maplibre.android.maps.MapLibreMap map = mCurrentState.map;
        if (!mCurrentState.initialized) {
            mCurrentState.initialized = true;
            if (!styleLoaded) {
                ThrowHelper.reject("Style is invalid, provide the most recently loaded one.");
                throw null;
            }
            // The options are stored before the camera-change and frame listeners are added to the
            // map view, so callbacks fired by those listeners already see them.
            mCurrentState.options = locationOptions;
            ((MapView) map.nativeMapView.mapView).changeEvents.cameraDidChangeListeners.add(mCurrentState.changeListener);
            ((MapView) map.nativeMapView.mapView).changeEvents.willStartRenderingFrameListeners.add(mCurrentState.frameListener);
            Mapper mapper = new Mapper((byte) 24);
            CoroutineKey contextKey = new CoroutineKey((byte) 23);
            ContextHelper helper = new ContextHelper(context);
            mCurrentState.engineController = new LocationEngineController(mCurrentState.map, mapLibreMapStyle, mapper, contextKey, helper, locationOptions, mCurrentState.renderModeSetter);
            mCurrentState.renderer = new LocationRenderer(context, mCurrentState.map, mCurrentState.transform, mCurrentState.cameraModeSetter, locationOptions, mCurrentState.renderRequest);
            org.maplibre.android.maps.Projection projection = map.projection;
            // Mapper.instance and CoroutineKey.instance are created lazily on first use and reused
            // afterwards instead of being rebuilt.
            Mapper sharedMapper = Mapper.instance;
            if (sharedMapper == null) {
                sharedMapper = new Mapper((byte) 28);
                Mapper.instance = sharedMapper;
            }
            CoroutineKey sharedKey = CoroutineKey.instance;
            if (sharedKey == null) {
                sharedKey = new CoroutineKey((byte) 27);
                CoroutineKey.instance = sharedKey;
            }
            (mCurrentState.compass = new CompassHelper(projection, sharedMapper, sharedKey)).durationMultiplier = compassAnimationDurationMultiplier;

            // The sensor helper is created only when both system services are available; otherwise
            // sensors stays unset.
            WindowManager manager = (WindowManager) context.getSystemService("window");
            SensorManager sensorService = (SensorManager) context.getSystemService("sensor");
            if (manager != null && sensorService != null) {
                mCurrentState.sensors = new SensorHelper(manager, sensorService);
            }

            // The stale tracker receives the component's stale callback and the options that carry
            // the timeout and enabled flag.
            mCurrentState.staleTracker = new LocationCameraTracker(mCurrentState.staleCallback, locationOptions);
            // Initial padding is applied first, then mode and tracking are set and updateState
            // refreshes the component with them.
            map.setPadding(padding[0], padding[1], padding[2], padding[3]);
            mCurrentState.setMode(18);
            mCurrentState.applyTracking(8, null);
            mCurrentState.updateState();
        }
        mCurrentState.checkActivated();



        // The options are reapplied here, so the same steps serve both a fresh activation and a
        // component that was already active.
        mCurrentState.options = locationOptions;
        if (map.getStyle() != null) {
            mCurrentState.engineController.applyOptions(locationOptions);
            mCurrentState.renderer.applyOptions(locationOptions);
            LocationCameraTracker locationCameraTracker = mCurrentState.staleTracker;
            // Turning stale handling on reapplies the tracker's current stale flag. Turning it off
            // while it was on drops all pending handler messages and reports not-stale through the
            // callback.
            if (enableStaleState) {
                locationCameraTracker.setState(locationCameraTracker.isStale);
            } else if (locationCameraTracker.enabled) {
                locationCameraTracker.handler.removeCallbacksAndMessages(null);

                locationCameraTracker.callback.onStateChanged(false);

            }

            locationCameraTracker.enabled = enableStaleState;
            LocationCameraTracker timeoutTracker = mCurrentState.staleTracker;
            timeoutTracker.timeout = timeToTransitionToStaleState;
            Handler handler = timeoutTracker.handler;


            // Only a pending stale message (what = 1) is rescheduled, using the new timeout; with
            // none pending, nothing new is scheduled. Example: changing from 30000 to 10000 ms
            // while one is queued restarts the countdown at 10000 ms.
            if (handler.hasMessages(1)) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(1, timeoutTracker.timeout);
            }
            CompassHelper compass = mCurrentState.compass;
            compass.durationMultiplier = compassAnimationDurationMultiplier;
            compass.compassEnabled = enableCompass;
            compass.initialMoveEnabled = trackingInitialMoveThreshold;
            // With the default engine flag the component switches to it. Otherwise compass
            // animator 9 is cancelled and the engine controller's layer is hidden.
            if (useDefaultLocationEngine) {
                mCurrentState.useDefaultEngine();
            } else {
                mCurrentState.compass.cancelAnimator(9);
                mCurrentState.engineController.layer.setVisible(false);
            }
            // Padding is set again after all the options are applied, so the map ends with the
            // configured insets.
            map.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }


        mCurrentState.checkActivated();
        // pendingState is cleared, then the component is enabled and its renderer turned on before
        // the helpers below are built on top of it.
        mCurrentState.pendingState = 0;
        ComponentState state = this.componentState;
        state.checkActivated();
        state.enabled = true;
        state.updateState();
        state.renderer.enabled = true;
        this.locationLayerHelper = new LocationLayerHelper(mapView, mapLibreMap);

        Context mapContext = mapView.getContext();
        // The destination marker bitmap comes from a theme-resolved drawable and is registered in
        // the style under the name maplibre-navigation-marker.
        Bitmap destinationMarkerIcon = CameraMath
                .fromDrawable(mapContext.getDrawable(ThemeUtils.resolveAttribute(mapContext, 2130904148).resourceId));
        mapLibreMap.getStyle().addImage("maplibre-navigation-marker", destinationMarkerIcon);
        org.maplibre.android.maps.Style style = mapLibreMap.getStyle();
        MapViewHelper mapViewHelper = new MapViewHelper(mapView, mapLibreMap, style);
        this.markerHelper = new MarkerHelper(mapViewHelper);
        // The same bitmap is given to a listener for missing style images on the map view.
        MarkerImageListener markerImageListener = new MarkerImageListener(mapLibreMap, destinationMarkerIcon);
        mapView.renderEvents.styleImageMissingListeners.add(markerImageListener);
        styleHelper = new DispatchHandler(mapLibreMap, (byte) 22);
        // The route styling is resolved from the theme and passed to NavigationMapRoute as a style
        // resource id.
        int routeStyle = ThemeUtils.resolveAttribute(mapView.getContext(), 2130904158).resourceId;
        mapRoute = new NavigationMapRoute(mapView, mapLibreMap, routeStyle);
        this.camera = new NavigationCamera(mapLibreMap, componentState);
        this.cameraHelper = new CameraHelper(mapLibreMap, componentState);
    }


    /**
     * Scans the sources in list order and returns the first VectorSource whose URL contains url as
     * a substring. Sources of other types, and vector sources with no URL, are skipped. Returns
     * null when nothing matches or the list is empty. Every element must be a Source, or the loop
     * cast fails.
     */
    public static VectorSource findVectorSourceByUrl(List list, String url) {
        for (Source source : (List<Source>) list) {
            if (source instanceof VectorSource) {
                VectorSource vectorSource = (VectorSource) source;
                vectorSource.checkThread();
                String vectorUrl = vectorSource.nativeGetUrl();
                if (vectorUrl != null && vectorUrl.contains(url)) {
                    return vectorSource;
                }
            }
        }
        return null;
    }

    /**
     * Converts one update into a platform Location, copying each optional field only when it is
     * non-null. It then pushes the location into the component and, when conditions allow, starts
     * a street lookup.
     */
    public final void updateLocation(LocationUpdate locationUpdate) {
        Number speed = locationUpdate.speed;
        Location location = new Location(locationUpdate.provider);
        location.setProvider(locationUpdate.provider);
        location.setLatitude(locationUpdate.latitude);
        location.setLongitude(locationUpdate.longitude);
        Number bearingFromEntity = locationUpdate.bearing;
        if (bearingFromEntity != null) {
            location.setBearing(bearingFromEntity.floatValue());
        }
        if (speed != null) {
            location.setSpeed(speed.floatValue());
        }
        if (locationUpdate.accuracy != null) {
            location.setAccuracy(locationUpdate.accuracy.floatValue());
        }
        if (locationUpdate.altitude != null) {
            location.setAltitude(locationUpdate.altitude.doubleValue());
        }
        if (bearingFromEntity != null) {
            location.setBearing(bearingFromEntity.floatValue());
        }
        if (speed != null) {
            location.setSpeed(speed.floatValue());
        }
        if (locationUpdate.time != null) {
            location.setTime(locationUpdate.time.longValue());
        }
        // Vertical accuracy needs API 26 and the MSL altitude fields need API 34; on older devices
        // those values are dropped silently.
        if (Build.VERSION.SDK_INT >= 26 && locationUpdate.verticalAccuracy != null) {
            location.setVerticalAccuracyMeters(locationUpdate.verticalAccuracy.floatValue());
        }
        if (Build.VERSION.SDK_INT >= 34) {
            if (locationUpdate.mslAltitude != null) {
                location.setMslAltitudeMeters(locationUpdate.mslAltitude.doubleValue());
            }
            if (locationUpdate.mslAccuracy != null) {
                location.setMslAltitudeAccuracyMeters(locationUpdate.mslAccuracy.floatValue());
            }
        }
        componentState.checkActivated();
        // The component receives the location before the street lookup, so the display updates
        // even when no lookup runs.
        componentState.setLocation(location, false);
        if (snapper != null) {
            // The coordinate is projected to screen pixels because queryRenderedFeatures takes a
            // screen point.
            LatLng position = new LatLng(locationUpdate.latitude, locationUpdate.longitude);
            PointF projectedPosition = this.mapLibreMap.projection.toScreenLocation(position);
            RouteLayerState layerState = snapper;
            if (layerState.enabled) {
                String[] layerIds = {"streetsLayer"};
                // Only features from the layer named streetsLayer at that point are returned; the
                // map is reached through layerState.mapRef.
                List features = ((org.maplibre.android.maps.MapLibreMap) layerState.mapRef.target).queryRenderedFeatures(projectedPosition, layerIds);
                // An empty result starts no new task and leaves any earlier task running.
                if (!features.isEmpty()) {
                    AsyncTask task = layerState.task;
                    // a previous query that has not finished yet is cancelled
                    if (task != null && (task.getStatus() == AsyncTask.Status.PENDING
                            || layerState.task.getStatus() == AsyncTask.Status.RUNNING)) {
                        layerState.task.cancel(true);
                    }
                    // A new task starts only when there is a listener and at least one entry, so
                    // an older task may end up cancelled with no replacement. The new task is
                    // stored in layerState.task, so the next update can cancel it.
                    if (layerState.listener != null && !layerState.entries.isEmpty()) {
                        (layerState.task = new StreetQueryTask(features, layerState.listener, layerState.entries, new TypedHolder(layerState, (byte) 15))).execute(new Void[0]);
                    }
                }
            }
        }
    }
}
