package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.PointAsCoordinatesTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One holder type that serves many roles. kind selects the role, and the meaning of primary and
 * secondary depends on which constructor set them.
 */
public class TaggedHolder implements SourceFactory, ResponseCallback, LocationLookup, HttpCallback, CompletionCallback,
        InsetsListener, RemoteInvocation {
    public final byte kind;
    public Object primary;
    public Object secondary;

    /**
     * kind 0: primary holds the LocationManager, which getLastLocation reads through a kind-1
     * holder.
     */
    public TaggedHolder(Context context) {
        kind = 0;
        secondary = "passive";
        primary =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * kind 1: secondary is a kind-0 holder for the same context. getClass throws early if context
     * is null.
     */
    public TaggedHolder(Context context, Looper looper) {
        kind = 1;
        context.getClass();
        primary = looper;
        secondary = new TaggedHolder(context);
    }

    public TaggedHolder(byte k, boolean zeroed) {
        kind = k;
    }

    /**
     * Note the order: l goes to secondary and r to primary, the reverse of the four-argument
     * constructor below.
     */
    public TaggedHolder(Object l, Object r, byte k) {
        kind = k;
        secondary = l;
        primary = r;
    }

    public TaggedHolder(Object l, Object r, byte k, boolean swapped) {
        kind = k;
        primary = l;
        secondary = r;
    }

    /**
     * kind 21 gets two synchronized weak-key maps for notifyStatus. kind 17 gets the layout record
     * map and the sparse array. Any other kind gets a list.
     */
    public TaggedHolder(byte k) {
        kind = k;
        switch (k) {
            case 21:
                primary = Collections.synchronizedMap(new WeakHashMap());
                secondary = Collections.synchronizedMap(new WeakHashMap());
                break;
            case 17:
                primary = new IndexedMap(0);
                secondary = new KeyedSparseArray();
                break;
            default:
                primary = new ArrayList();
                break;
        }
    }

    public TaggedHolder(Object v) {
        kind = 9;
        secondary = v;
        primary = new ArrayList();
    }

    /**
     * kind 7: both icon flags are set to true and added to the layer's map and to its registry.
     */
    public TaggedHolder(LayerManager ld) {
        kind = 7;
        primary = new ArrayList();
        secondary = ld;
        Boolean t = true;
        LayerProperty allowOverlap = new LayerProperty("icon-allow-overlap", t);
        ((Map<String, LayerProperty>) ld.properties).put("icon-allow-overlap", allowOverlap);
        ld.propertyRegistry.add(allowOverlap);
        LayerProperty ignorePlacement = new LayerProperty("icon-ignore-placement", t);
        ((Map<String, LayerProperty>) ld.properties).put("icon-ignore-placement", ignorePlacement);
        ld.propertyRegistry.add(ignorePlacement);
    }

    public TaggedHolder(WorkBlock block, OutputScope out, int dummy) {
        kind = 22;
        secondary = block;
        primary = out;
    }

    public TaggedHolder(LinearSystem fs) {
        kind = 11;
        secondary = fs;
    }

    /**
     * One BoundFlags object is reused as scratch space by every bounds check on this holder.
     */
    public TaggedHolder(BoundsCallback mgr) {
        kind = 16;
        primary = mgr;
        BoundFlags flags = new BoundFlags();
        flags.flags = 0;
        secondary = flags;
    }

    /**
     * Both maps are copied under their own lock and then iterated unlocked, so a callback that
     * edits the live maps cannot break the loop. An entry is acted on only when its Boolean value
     * is true, unless force is set.
     */
    public final void notifyStatus(boolean force, Status status) {
        HashMap pending;
        synchronized ((Map) primary) {
            pending = new HashMap((Map) primary);
        }
        HashMap sources;
        synchronized ((Map) secondary) {
            sources = new HashMap((Map) secondary);
        }
        // The first qualifying entry in the first map ends the call, so the second map is then not
        // processed at all.
        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            entry.getKey().getClass();
            Logger2.failUnexpected();
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskSource) entry.getKey()).setError(new StatusException(status));
        }
    }

    @Override
    public final void onError(ApiCall call, Throwable t) {
        switch (kind) {
            case 3:
                ((TaggedHolder) primary).onError(call, t);
                return;
            default: {
                ResponseCallback cb = (ResponseCallback) primary;
                TypedHolder outer = (TypedHolder) secondary;
                cb.onError(new CallHolder(outer, call, (byte) 1), t);
                return;
            }
        }
    }

    @Override
    public final void onResult(ApiCall call, RequestInfo response) {
        RequestInfo outcome = response;
        switch (kind) {
            case 3: {
                RouteRequestOptions oc = (RouteRequestOptions) secondary;
                SourceRequest chunks = (SourceRequest) response.rawResponse;
                Object content = response.body;
                if (chunks.isSuccessful() && content != null) {
                    RouteResponseData body = (RouteResponseData) content;
                    List routeItems = body.routes;
                    if (!routeItems.isEmpty()) {
                        String code = body.code;
                        String routeProfile = body.routeProfile;
                        List waypoints = body.waypoints;
                        String requestUuid = body.requestUuid;
                        ArrayList orderedRoutes = new ArrayList();

                        // Attach the request options to every route of the response
                        for (RouteJson route : (List<RouteJson>) routeItems) {
                            RouteBuilder copyB = route.toBuilder();
                            String profile = oc.profile;
                            if (profile == null) {
                                Logger2.nullValue("Null profile");
                                // Any missing required option returns from onResult entirely. The
                                // primary callback then gets no result for this response.
                                return;
                            }
                            List geometries = oc.coordinates;
                            if (geometries == null) {
                                Logger2.nullValue("Null coordinates");
                                return;
                            }
                            String distances = oc.distances;
                            ArrayList distanceList = null;
                            if (distances != null) {
                                distanceList = new ArrayList();
                                // This split has no limit, so trailing empty entries are dropped:
                                // "5;;" gives one distance, not three. Empty entries in the middle
                                // still become null placeholders.
                                String[] parts = distances.split(";");
                                for (String p : parts) {
                                    if (p != null) {
                                        if (p.isEmpty()) {
                                            distanceList.add(null);
                                        } else {
                                            distanceList.add(Integer.valueOf(p));
                                        }
                                    }
                                }
                            }
                            String distanceStr = GeoMath.join(";", distanceList, false);

                            ArrayList waypointIndices = ParameterErrors.asArrayList(oc.waypointIndices);
                            String waypointIndicesStr;
                            if (waypointIndices != null && !waypointIndices.isEmpty())
                                waypointIndicesStr = GeoMath.join(";", waypointIndices, false);
                            else
                                waypointIndicesStr = null;

                            String bearingsStr = oc.bearings;
                            ArrayList bearingList = null;
                            if (bearingsStr != null) {
                                bearingList = new ArrayList();
                                // The limit -1 keeps trailing empty entries, so positions stay
                                // aligned with the coordinates. For example "1,2;;" gives three
                                // entries, where split(";") would give one.
                                String[] parts = bearingsStr.split(";", -1);
                                for (String p : parts) {
                                    if (p != null) {
                                        if (p.isEmpty()) {
                                            bearingList.add(null);
                                        } else {
                                            String[] sub = p.split(",");
                                            // An entry with no comma throws
                                            // ArrayIndexOutOfBoundsException. The two numbers are
                                            // stored as a Point.
                                            double v0 = Double.parseDouble(sub[0]);
                                            double v1 = Double.parseDouble(sub[1]);
                                            bearingList.add(Point.fromLngLat(v0, v1));
                                        }
                                    }
                                }
                            }
                            String bearingsStr2 = GeoMath.formatPoints(bearingList);

                            Boolean notifications = oc.notifications;

                            String annotationStr =
                                    GeoMath.join(",", ParameterErrors.asArrayList(oc.annotations), false);

                            String geometryAnnoStr =
                                    GeoMath.formatItems(ParameterErrors.asArrayList(oc.geometryAnnotations));

                            String exitsStr = oc.exits;
                            ArrayList exitList = null;
                            if (exitsStr != null) {
                                exitList = new ArrayList();
                                String[] parts = exitsStr.split(";", -1);
                                for (String p : parts) {
                                    if (p.isEmpty()) {
                                        exitList.add(null);
                                    } else {
                                        String[] sub = p.split(",");
                                        // Entries that do not split into exactly two parts are
                                        // dropped rather than stored as null, so later entries
                                        // move up one position.
                                        if (sub.length == 2) {
                                            exitList.add(Arrays.asList(new Double[]{Double.valueOf(sub[0]),
                                                    Double.valueOf(sub[1])}));
                                        }
                                    }
                                }
                            }
                            String exitsStr2 = GeoMath.formatPairs(exitList);

                            Boolean alternative = oc.alternative;
                            String exclude = oc.exclude;
                            String weightSource = oc.weights;
                            ArrayList weightList = null;
                            if (weightSource != null) {
                                weightList = new ArrayList();
                                String[] parts = weightSource.split(";", -1);
                                for (String p : parts) {
                                    if (p != null) {
                                        if (p.isEmpty()) {
                                            weightList.add(null);
                                        } else if (p.equals("unlimited")) {
                                            // The literal "unlimited" maps to positive infinity.
                                            // Any other text must parse as a double or the loop
                                            // throws.
                                            weightList.add(Double.POSITIVE_INFINITY);
                                        } else {
                                            weightList.add(Double.valueOf(p));
                                        }
                                    }
                                }
                            }
                            String weightStr = GeoMath.formatDoubles(weightList);

                            String user = oc.user;
                            if (user == null) {
                                Logger2.nullValue("Null user");
                                return;
                            }
                            Boolean steps = oc.steps;
                            Boolean voices = oc.voices;
                            Boolean language = oc.language;
                            String waypointNames = oc.waypointNames;
                            String geometries2 = oc.geometries;
                            Boolean roundTrips = oc.roundTrips;
                            String voiceUnits = oc.voiceUnits;
                            String accessToken = oc.accessToken;
                            if (accessToken == null) {
                                Logger2.nullValue("Null accessToken");
                                return;
                            }
                            if (body.requestUuid == null) {
                                Logger2.nullValue("Null requestUuid");
                                return;
                            }
                            String baseUrl = oc.baseUrl;
                            if (baseUrl == null) {
                                Logger2.nullValue("Null baseUrl");
                                return;
                            }
                            copyB.routeOptions =
                                    new DirectionsJSONParser(baseUrl, user, profile, geometries, alternative,
                                    exclude, weightStr, exitsStr2, notifications, language, waypointNames,
                                    geometries2, roundTrips, annotationStr, null, steps, voices, voiceUnits,
                                    accessToken, body.requestUuid, geometryAnnoStr, distanceStr, waypointIndicesStr,
                                    bearingsStr2, null);
                            orderedRoutes.add(copyB.build());
                        }

                        // Routes are rebuilt a second time to stamp their position in the
                        // response: "0", "1", and so on.
                        for (int i = 0; i < orderedRoutes.size(); i++) {
                            RouteBuilder mb = ((RouteJson) orderedRoutes.get(i)).toBuilder();
                            String idxStr = String.valueOf(i);
                            mb.routeIndex = idxStr;
                            orderedRoutes.set(i, mb.build());
                        }
                        StringBuilder missing = new StringBuilder();
                        // Only code is checked here; routeProfile, waypoints and requestUuid may
                        // stay null.
                        if (code == null)
                            missing.append(" code");
                        if (!missing.toString().isEmpty()) {
                            Logger3.illegalState("Missing required properties:".concat(missing.toString()));
                            return;
                        }
                        RouteResponseData rebuilt =
                                new RouteResponseData(code, routeProfile, waypoints, orderedRoutes, requestUuid);
                        new ArrayList<>(20);
                        HttpProtocol protocol = chunks.protocol;
                        protocol.getClass();
                        HeadersBuilder headersBuilder = chunks.headers.newBuilder();
                        HttpRequest request = chunks.request;
                        request.getClass();
                        HeaderList headers = headersBuilder.build();
                        // The raw response is replaced with a synthetic 200 "OK" that keeps the
                        // original request, protocol and headers. An unsuccessful response, a null
                        // body or an empty route list is forwarded unchanged instead.
                        outcome = RequestInfo.success(rebuilt, new SourceRequest(request, protocol, "OK", 200, null,
                                headers, null, null, null, null, 0L, 0L, null));
                    }
                }
                ((TaggedHolder) primary).onResult(call, outcome);
                return;
            }
            default: {
                ResponseCallback cb = (ResponseCallback) primary;
                TypedHolder outer = (TypedHolder) secondary;
                CallHolder wrapped = new CallHolder(outer, call, (byte) 1);
                SourceRequest raw = (SourceRequest) response.rawResponse;
                RequestInfo converted;
                if (raw.isSuccessful()) {
                    int code = raw.code;
                    RouteResponseData data = (RouteResponseData) response.body;
                    data.getClass();
                    // Re-encode the response with Gson and decode it into the serializable model
                    JsonBuilder builder = new JsonBuilder();
                    ModelAdapterFactory modelFactory = new ModelAdapterFactory();
                    ArrayList factories = builder.factories;
                    factories.add(modelFactory);
                    builder.registerTypeAdapter(Point.class, new PointAsCoordinatesTypeAdapter());
                    factories.add(new GeometryAdapterFactory());
                    String json = builder.create().toJson(data);
                    DirectionsCompanion companion = DirectionsResponse.Companion;
                    companion.getClass();
                    JsonFormat format = JsonDefaults.format;
                    SerializerModule module = format.module;
                    DirectionsResponse parsed = (DirectionsResponse) format.decode((Deserializer) companion.serializer(), json);
                    // A successful raw code outside 200..299 returns without calling cb, so the
                    // caller never hears about this call.
                    if (code < 200 || code >= 300) {
                        Logger3.illegalArgument(Strings.withNumber(code, "code < 200 or >= 300: "));
                        return;
                    }
                    ArrayList headerValues = new ArrayList<>(20);
                    // The converted response has no real request behind it, so a placeholder
                    // localhost request is built.
                    RequestBuilder requestBuilder = new RequestBuilder((byte) 7);
                    requestBuilder.url("http://localhost/");
                    HttpRequest request = requestBuilder.build();
                    if (code < 0) {
                        String message = Strings.withNumber(code, "code < 0: ");
                        throw new IllegalStateException(message.toString());
                    }
                    HeaderList headers = new HeaderList((String[]) headerValues.toArray(new String[0]));
                    converted = RequestInfo.success(parsed,
                            new SourceRequest(request, HttpProtocol.HTTP_1_1, "Response.success()", code, null,
                            headers, null, null, null, null, 0L, 0L, null));
                } else {
                    // On failure the original error body and raw response are passed through
                    // untouched.
                    converted = RequestInfo.error((SourceBody) response.errorBody, raw);
                }
                cb.onResult(wrapped, converted);
                return;
            }
        }
    }

    @Override
    public final Object getLastLocation(Resumable xx) {
        CancellableTask block = new CancellableTask(Coroutines.intercepted(xx));
        TaggedHolder outer = (TaggedHolder) secondary;
        LocationResultCallback cb = new TypedHolder(block, (byte) 14);
        LocationManager mgr = (LocationManager) outer.primary;
        Location best = null;
        // Every provider is tried. One that rejects the lookup is logged and skipped, and the best
        // fix across all providers wins.
        for (String provider : mgr.getAllProviders()) {
            Location loc = null;
            try {
                loc = mgr.getLastKnownLocation(provider);
            } catch (IllegalArgumentException ex) {
                Log.e("AndroidLocationEngine", ex.toString());
            }
            if (loc != null && ParameterErrors.isBetterLocation(loc, best))
                best = loc;
        }
        // The callback receives a one-element list on success. With no fix from any provider it
        // gets an exception instead.
        if (best != null) {
            ArrayList<Location> locs = new ArrayList();
            locs.add(best);
            TypedHolder result = new TypedHolder(locs);
            cb.onSuccess(result);
        } else {
            cb.onFailure(new Exception("Last location unavailable"));
        }
        // The result is read only after the callback has already completed the block.
        return block.getResult();
    }

    /**
     * The finished task source is removed from the owner's source map, so a later notifyStatus no
     * longer fails it.
     */
    @Override
    public final void onComplete(TaskResult callback) {
        Object outer = secondary;
        ((Map) ((TaggedHolder) outer).secondary).remove((TaskSource) primary);
    }

    @Override
    public final void onUnsupported(OutputScope out) {
        throw new IllegalStateException();
    }

    @Override
    public final void onFailure(HttpCall ignored, IOException error) {
        try {
            ((ResponseCallback) primary).onError((ParsingCall) secondary, error);
        } catch (Throwable inner) {
            ParameterErrors.throwIfFatal(inner);
            inner.printStackTrace();
        }
    }

    @Override
    public final void complete() {
        ((TaskSource) secondary).setResult(null);
    }

    @Override
    public final OutputScope getOutput() {
        return (OutputScope) primary;
    }

    public double getMinimumScore(SelectionContext sel) {
        sel.getClass();
        return 15.0;
    }

    public double getMaximumScore(SelectionContext sel) {
        sel.getClass();
        return 50.0;
    }

    @Override
    public final Subscription createObservable(ValueSink out) {
        CollectTask struct = new CollectTask(this, out, null, (byte) 2);
        return new TaskSubscription(struct);
    }

    /**
     * Entries are stored as "name=value". For example add("x", 3) then add("y", null) prints as
     * "Foo{x=3, y=null}" when secondary is a Foo.
     */
    public final void addParam(String source, Object value) {
        String entry = Strings.concat(source, "=", String.valueOf(value));
        ((ArrayList<String>) primary).add(entry);
    }

    /**
     * The record is taken from the pool on first use. Bit 8 marks that post-layout info is
     * present.
     */
    public final void addToPostLayout(ItemHolder key, ViewBoundsSnapshot action) {
        IndexedMap map = (IndexedMap) primary;
        LayoutRecord slot = (LayoutRecord) map.get(key);
        if (slot == null) {
            slot = LayoutRecord.obtain();
            map.put(key, slot);
        }
        slot.postInfo = action;
        slot.flags |= 8;
    }

    public final void clearDisappearedFlag(ItemHolder key) {
        LayoutRecord slot = (LayoutRecord) ((IndexedMap) primary).get(key);
        if (slot != null)
            slot.flags &= -2;
    }

    public final void removeViewHolder(ItemHolder key) {
        KeyedSparseArray arr = (KeyedSparseArray) secondary;
        // The scan runs from the end and removes only the first match. The slot is marked REMOVED
        // and garbage is set, so compaction is deferred.
        for (int i = arr.size() - 1; i >= 0; i--) {
            if (key == arr.valueAt(i)) {
                Object[] values = arr.values;
                Object removed = ParameterErrors.REMOVED;
                if (values[i] != removed) {
                    values[i] = removed;
                    arr.garbage = true;
                }
                break;
            }
        }
        LayoutRecord slot = (LayoutRecord) ((IndexedMap) primary).remove(key);
        // The record is cleared before it goes back to the pool, so the next obtain starts empty.
        if (slot != null) {
            slot.flags = 0;
            slot.preInfo = null;
            slot.postInfo = null;
            LayoutRecord.POOL.release(slot);
        }
    }

    /**
     * -1 marks an unmapped position. The pending op list is dropped as well.
     */
    public final void reset() {
        int[] mapping = (int[]) primary;
        if (mapping != null)
            Arrays.fill(mapping, -1);
        secondary = null;
    }

    /**
     * No-op when the mapping is null or start is past its end. For a length of 12, insertSpace(2,
     * 3) moves 2..8 to 5..11, sets 2..4 to -1 and discards the old tail.
     */
    public final void insertSpace(int start, int count) {
        int[] mapping = (int[]) primary;
        if (mapping != null && start < mapping.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] mappingLocal = (int[]) primary;
            System.arraycopy(mappingLocal, start, mappingLocal,
                    end, mappingLocal.length - start - count);
            Arrays.fill((int[]) primary, start, end, -1);
            List<Object> op = (ArrayList<Object>) secondary;
            if (op != null) {
                // Ops at or after start shift up by count, so they keep pointing at the same item.
                for (int i = op.size() - 1; i >= 0; i--) {
                    PendingOp item = (PendingOp) ((ArrayList<Object>) secondary).get(i);
                    int p = item.position;
                    if (p >= start)
                        item.position = p + count;
                }
            }
        }
    }

    /**
     * For a length of 12, removeRange(2, 3) moves 5..11 down to 2..8 and sets the last three slots
     * to -1.
     */
    public final void removeRange(int start, int count) {
        int[] mapping = (int[]) primary;
        if (mapping != null && start < mapping.length) {
            int end = start + count;
            ensureCapacity(end);
            int[] mappingLocal = (int[]) primary;
            System.arraycopy(mappingLocal, end, mappingLocal,
                    start, mappingLocal.length - start - count);
            int[] mappingLocal2 = (int[]) primary;
            Arrays.fill(mappingLocal2, mappingLocal2.length - count,
                    mappingLocal2.length, -1);
            List<Object> op = (ArrayList<Object>) secondary;
            if (op != null) {
                // The loop runs backwards so that remove(i) does not skip the next op. Ops inside
                // the removed range are dropped and later ones shift down by count.
                for (int i = op.size() - 1; i >= 0; i--) {
                    PendingOp item = (PendingOp) ((ArrayList<Object>) secondary).get(i);
                    int p = item.position;
                    if (p >= start) {
                        if (p < end) {
                            ((ArrayList<Object>) secondary).remove(i);
                        } else {
                            item.position = p - count;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void accept(Object remote, Object callback) {
        TaskSource resultHolder = (TaskSource) callback;
        ((LocationClient) remote).requestLocationUpdates((ListenerRef) primary, (LocationRequest) secondary,
                resultHolder);
    }

    public final View findMatchingView(int start, int finishing, int adapterSnap, int layoutSnap) {
        BoundFlags op = (BoundFlags) secondary;
        BoundsCallback view = (BoundsCallback) primary;
        int boundsStart = view.getParentStart();
        int boundsEnd = view.getParentEnd();
        int step =
                (finishing > start) ? 1 : -1;
        View candidate = null;
        // finishing is exclusive and the direction follows the sign of finishing - start. A zero
        // flag value skips that test.
        for (int pos = start; pos != finishing; pos += step) {
            View child = view.getChildAt(pos);
            int childStart = view.getChildStart(child);
            int childEnd = view.getChildEnd(child);
            op.rvStart = boundsStart;
            op.rvEnd = boundsEnd;
            op.childStart = childStart;
            op.childEnd = childEnd;
            if (adapterSnap != 0) {
                op.flags = adapterSnap;
                // An adapterSnap match returns at once. A layoutSnap match only records a
                // candidate, so the last such match in scan order wins.
                if (op.matches())
                    return child;
            }
            if (layoutSnap != 0) {
                op.flags = layoutSnap;
                if (op.matches())
                    candidate = child;
            }
        }
        return candidate;
    }

    public final boolean isViewInBounds(View view) {
        BoundFlags op = (BoundFlags) secondary;
        BoundsCallback helper = (BoundsCallback) primary;
        int startAfterPadding = helper.getParentStart();
        int endAfterPadding = helper.getParentEnd();
        int viewStart = helper.getChildStart(view);
        int viewEnd = helper.getChildEnd(view);
        op.rvStart = startAfterPadding;
        op.rvEnd = endAfterPadding;
        op.childStart = viewStart;
        op.childEnd = viewEnd;
        // This overwrites the shared scratch flags, like findMatchingView does.
        op.flags = 24579;
        return op.matches();
    }

    public final void setSource(RouteSource source) {
        RouteSource current = (RouteSource) secondary;
        // An equal source is ignored, so no dispatch is repeated.
        if (current != null && Checks.areEqual(source, current)) {
            return;
        }
        secondary = source;
        Object entries;
        if (source != null) {
            ArrayList waypoints = Checks.toMutableList(source.waypoints);
            ArrayList converted = new ArrayList<>(CollectionSizes.sizeOrDefault(waypoints, 10));
            entries = converted;
            int size = waypoints.size();
            int i = 0;
            while (i < size) {
                Object item = waypoints.get(i);
                i++;
                Waypoint waypoint = (Waypoint) item;
                converted.add(new WaypointEntry(waypoint, null));
            }
        } else {
            entries = EmptyLists.EMPTY;
        }
        primary = entries;
        // A cleared source has no waypoints to dispatch.
        if (source == null) {
            return;
        }
        BoundsRequest.Companion.getClass();
        // The dispatch reads entries 0 and 1, so the source must carry at least two waypoints.
        BoundsDispatcher.dispatch(BoundsRequest.create(BoundsRequest.DEFAULT,
                ListFactory.listOf(
                        new WaypointEntry(((WaypointEntry) ListAccess.first((List) primary)).getCoordinate(),
                                ((WaypointEntry) ListAccess.first((List) primary)).getName(),
                                ((WaypointEntry) ListAccess.first((List) primary)).waypoint.getType()),
                        new WaypointEntry(((WaypointEntry) ((List) primary).get(1)).getCoordinate(),
                                ((WaypointEntry) ((List) primary).get(1)).getName(),
                                ((WaypointEntry) ((List) primary).get(1)).waypoint.getType()))),
                NoOpListener.INSTANCE);
    }

    @Override
    public final String toString() {
        int i = 0;
        switch (kind) {
            case 19:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Bounds{");
                sb2.append("lower=");
                sb2.append((InsetValues) primary);
                sb2.append(" ");
                sb2.append("upper=");
                sb2.append((InsetValues) secondary);
                sb2.append("}");
                return sb2.toString();
            case 11: {
                String prefix = "[ ";
                SolverRow m = (SolverRow) primary;
                if (m != null) {
                    // Exactly nine values are printed. When primary is null the output is "[ ]
                    // null".
                    for (i = 0; i < 9; i++) {
                        StringBuilder tmp = new StringBuilder(prefix);
                        tmp.append(((SolverRow) primary).values[i]);
                        tmp.append(" ");
                        prefix = tmp.toString();
                    }
                }
                StringBuilder tmp = new StringBuilder(prefix);
                tmp.append("] ");
                tmp.append((SolverRow) primary);
                return tmp.toString();
            }
            case 9: {
                StringBuilder buffer = new StringBuilder(100);
                buffer.append(secondary.getClass().getSimpleName());
                buffer.append('{');
                ArrayList<String> parts = (ArrayList<String>) primary;
                int length = parts.size();
                for (i = 0; i < length; i++) {
                    buffer.append((String) ((ArrayList<String>) primary).get(i));
                    if (i < length - 1)
                        buffer.append(", ");
                }
                buffer.append('}');
                return buffer.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot inset) {
        InsetsConfig op = (InsetsConfig) primary;
        Size3D margins = (Size3D) secondary;
        int fullLeft = margins.width;
        int fullTop = margins.height;
        int fullRight = margins.depth;
        InsetsImpl holder = inset.impl;
        InsetValues paddings = holder.getInsets(519);
        InsetValues scales = holder.getInsets(32);
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) op.behavior;
        behavior.insetTop = paddings.top;
        boolean isRtl =
                view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int bottomScaled = view.getPaddingBottom();
        int leftScaled = view.getPaddingLeft();
        int rightScaled = view.getPaddingRight();
        boolean enableBottom = behavior.paddingBottomSystemWindowInsets;
        // Bottom padding is the bottom inset plus depth, and the inset is also stored on the
        // behavior.
        if (enableBottom)
            bottomScaled = (behavior.insetBottom = inset.bottomInset()) + fullRight;
        boolean enableLeft = behavior.paddingLeftSystemWindowInsets;
        // Under RTL, width and height swap sides. In LTR, left is width plus the left inset and
        // right is height plus the right inset.
        if (enableLeft)
            leftScaled = (isRtl ? fullTop : fullLeft) + paddings.left;
        boolean enableRight = behavior.paddingRightSystemWindowInsets;
        if (enableRight)
            rightScaled = (isRtl ? fullLeft : fullTop) + paddings.right;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsMarginUpdate = false;
        if (behavior.marginLeftSystemWindowInsets && mlp.leftMargin != paddings.left) {
            mlp.leftMargin = paddings.left;
            needsMarginUpdate = true;
        }
        if (behavior.marginRightSystemWindowInsets && mlp.rightMargin != paddings.right) {
            mlp.rightMargin = paddings.right;
            needsMarginUpdate = true;
        }
        if (behavior.marginTopSystemWindowInsets) {
            int topMargin = mlp.topMargin;
            int newMargin = paddings.top;
            if (topMargin != newMargin) {
                mlp.topMargin = newMargin;
                needsMarginUpdate = true;
            }
        }
        // setLayoutParams is called only when a margin actually changed, which avoids an extra
        // layout pass.
        if (needsMarginUpdate)
            view.setLayoutParams(mlp);
        view.setPadding(leftScaled, view.getPaddingTop(), rightScaled, bottomScaled);
        boolean handle = op.trackGestureInsets;
        if (handle) {
            behavior.gestureInsetBottom = scales.bottom;
        }
        // The behavior is refreshed only when the bottom inset or the gesture inset was applied.
        if (enableBottom || handle) {
            behavior.updatePeekHeight();
        }
        return inset;
    }

    /**
     * flag must be 4 (pre) or 8 (post). It is cleared from the record and the matching info is
     * returned, or null when the bit was not set.
     */
    public final ViewBoundsSnapshot popFromLayoutStep(ItemHolder key, int flag) {
        IndexedMap map = (IndexedMap) primary;
        int idx = map.indexOfKey(key);
        if (idx >= 0) {
            LayoutRecord slot = (LayoutRecord) map.valueAt(idx);
            if (slot != null) {
                int cur = slot.flags;
                if ((cur & flag) != 0) {
                    int targetFlags = cur & (~flag);
                    slot.flags = targetFlags;
                    ViewBoundsSnapshot result;
                    if (flag == 4) {
                        result = slot.preInfo;
                    } else if (flag == 8) {
                        result = slot.postInfo;
                    } else {
                        Logger3.illegalArgument("Must provide flag PRE or POST");
                        return null;
                    }
                    // When neither bit 4 nor bit 8 remains, the record goes back to the pool. For
                    // example, flags 12 popped with 4 leaves 8 and the record is kept; popping 8
                    // then leaves 0 and the record is recycled.
                    if ((targetFlags & 0xc) == 0) {
                        map.removeAt(idx);
                        slot.flags = 0;
                        slot.preInfo = null;
                        slot.postInfo = null;
                        LayoutRecord.POOL.release(slot);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    public final ArrayList listVoices() {
        ArrayList out = new ArrayList();
        TextToSpeech engine = (TextToSpeech) primary;
        String name = (String) secondary;
        // An empty or all-whitespace name returns an empty list without querying the engine.
        int length = name.length();
        int i = 0;
        while (i < length) {
            int c = name.codePointAt(i);
            if (Character.isWhitespace(c)) {
                i += Character.charCount(c);
            } else {
                Set<Voice> voices;
                try {
                    voices = engine.getVoices();
                } catch (RuntimeException e) {
                    return out;
                }
                if (voices != null) {
                    for (Voice voice : voices) {
                        if (voice != null) {
                            Locale locale = voice.getLocale();
                            // Voices without a locale are skipped because the language tag is
                            // required.
                            if (locale != null) {
                                Set<String> feats = voice.getFeatures();
                                // A voice counts as not installed only when it reports the
                                // notInstalled feature.
                                boolean notInstalled =
                                        feats != null && feats.contains("notInstalled");
                                RealtimeHz copy =
                                        new RealtimeHz(
                                                name,
                                                voice.getName(),
                                                voice.getLocale().toLanguageTag(),
                                                voice.getQuality(),
                                                voice.getLatency(),
                                                voice.isNetworkConnectionRequired(),
                                                notInstalled);
                                out.add(copy);
                            }
                        }
                    }
                }
                return out;
            }
        }
        return out;
    }

    public final RealtimeHz findDefaultVoice() {
        Voice v = null;
        TextToSpeech engine = (TextToSpeech) primary;
        try {
            v = engine.getVoice();
        } catch (RuntimeException e) {
            v = null;
        }
        if (v != null) {
            Locale locale = v.getLocale();
            if (locale != null) {
                Set<String> feats = v.getFeatures();
                boolean notInstalled =
                        feats != null && feats.contains("notInstalled");
                return new RealtimeHz(
                        (String) secondary,
                        v.getName(),
                        v.getLocale().toLanguageTag(),
                        v.getQuality(),
                        v.getLatency(),
                        v.isNetworkConnectionRequired(),
                        notInstalled);
            }
        }
        return null;
    }

    public final void ensureCapacity(int requiredCapacity) {
        int[] mapping = (int[]) primary;
        if (mapping == null) {
            // The first allocation is max(required, 10) + 1 slots, all -1. For example
            // ensureCapacity(3) allocates 11 slots.
            int[] created = new int[Math.max(requiredCapacity, 10) + 1];
            primary = created;
            Arrays.fill(created, -1);
            return;
        }
        if (requiredCapacity >= mapping.length) {
            int n = mapping.length;
            // Double the size until the requested position fits
            while (n <= requiredCapacity)
                n <<= 1;
            int[] tmp = new int[n];
            primary = tmp;
            System.arraycopy(mapping, 0, tmp, 0, mapping.length);
            Arrays.fill(tmp, mapping.length, tmp.length, -1);
        }
    }

    @Override
    public final void onResponse(HttpCall ignored, SourceRequest dayRequest) {
        ResponseCallback handler = (ResponseCallback) primary;
        ParsingCall outer = (ParsingCall) secondary;
        RequestInfo info;
        try {
            info = outer.parseResponse(dayRequest);
        } catch (Throwable err) {
            ParameterErrors.throwIfFatal(err);
            try {
                handler.onError(outer, err);
            } catch (Throwable inner) {
                ParameterErrors.throwIfFatal(inner);
                inner.printStackTrace();
            }
            return;
        }
        try {
            handler.onResult(outer, info);
        } catch (Throwable err) {
            ParameterErrors.throwIfFatal(err);
            err.printStackTrace();
        }
    }
}
