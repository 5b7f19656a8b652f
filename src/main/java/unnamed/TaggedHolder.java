/*
 * TaggedHolder packs many small roles into one class: a byte `kind` fixed at construction and two
 * untyped slots, `primary` and `secondary`, whose contents depend on which constructor built the
 * instance. The roles include a location lookup, response and HTTP callback adapters that rebuild
 * or convert route responses, a pooled layout-record store, an int position map with pending
 * operations, view bounds checks, window-inset handling for a bottom sheet, text-to-speech voice
 * listing and a "name=value" formatter. Only onError, onResult and toString branch on `kind`;
 * every other method simply casts the slots. A caller must therefore call only the methods that
 * match how the holder was built, or a ClassCastException follows.
 */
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

public class TaggedHolder implements SourceFactory, ResponseCallback, LocationLookup, HttpCallback, CompletionCallback,
        InsetsListener, RemoteInvocation {
    /**
     * Chooses the branch taken in onError, onResult and toString; the other methods never read it.
     */
    public final byte kind;
    /**
     * Holds a value whose type is set by the constructor, such as a LocationManager, a list, a
     * map, an int array or a callback. Each method casts it to the type it expects.
     */
    public Object primary;
    /**
     * The second slot, typed by the constructor like primary. Several constructors put their first
     * argument here rather than in primary.
     */
    public Object secondary;

    /**
     * Builds the kind-0 location holder, with the LocationManager in primary and the provider name
     * "passive" in secondary. getLastLocation reaches this LocationManager through a kind-1
     * holder's secondary.
     */
    public TaggedHolder(Context context) {
        kind = 0;
        secondary = "passive";
        primary =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds the kind-1 holder. The looper goes in primary and a fresh kind-0 holder on the same
     * context goes in secondary, which is the layout getLastLocation expects. context.getClass()
     * throws a NullPointerException on a null context before anything is stored.
     */
    public TaggedHolder(Context context, Looper looper) {
        kind = 1;
        context.getClass();
        primary = looper;
        secondary = new TaggedHolder(context);
    }

    /**
     * Sets only the tag, so both slots start null. ensureCapacity accepts a null primary and
     * creates the mapping array on first use, and reset skips the fill when primary is null.
     */
    public TaggedHolder(byte k, boolean zeroed) {
        kind = k;
    }

    /**
     * Note the crossed order: the first argument goes to secondary and the second to primary. The
     * four-argument overload below keeps the order given.
     */
    public TaggedHolder(Object l, Object r, byte k) {
        kind = k;
        secondary = l;
        primary = r;
    }

    /**
     * Same as the three-argument constructor, but the first argument lands in primary and the
     * second in secondary.
     */
    public TaggedHolder(Object l, Object r, byte k, boolean swapped) {
        kind = k;
        primary = l;
        secondary = r;
    }

    /**
     * Kind 21 builds two synchronized weak-key maps, which notifyStatus snapshots and from whose
     * secondary map onComplete removes sources. Kind 17 builds the layout-record store used by
     * addToPostLayout, popFromLayoutStep and removeViewHolder. Every other kind gets an empty list
     * in primary, which is what addParam appends to.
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
     * Sets icon-allow-overlap and icon-ignore-placement to true on the layer. Each property is
     * written into the layer's properties map under its name and also added to its
     * propertyRegistry, so both views of the layer see it.
     */
    public TaggedHolder(LayerManager layer) {
        kind = 7;
        primary = new ArrayList();
        secondary = layer;
        Boolean enabled = true;
        LayerProperty allowOverlap = new LayerProperty("icon-allow-overlap", enabled);
        ((Map<String, LayerProperty>) layer.properties).put("icon-allow-overlap", allowOverlap);
        layer.propertyRegistry.add(allowOverlap);
        LayerProperty ignorePlacement = new LayerProperty("icon-ignore-placement", enabled);
        ((Map<String, LayerProperty>) layer.properties).put("icon-ignore-placement", ignorePlacement);
        layer.propertyRegistry.add(ignorePlacement);
    }

    /**
     * Kind 22; getOutput returns the OutputScope stored in primary.
     */
    public TaggedHolder(WorkBlock block, OutputScope out, int dummy) {
        kind = 22;
        secondary = block;
        primary = out;
    }

    /**
     * Kind 11 keeps the system in secondary and leaves primary null, so toString prints "[ ] null"
     * until a row is set in primary.
     */
    public TaggedHolder(LinearSystem system) {
        kind = 11;
        secondary = system;
    }

    /**
     * Kind 16 pairs the bounds helper with one reusable BoundFlags. findMatchingView and
     * isViewInBounds overwrite all of its fields before each matches() call, so no state carries
     * over between checks.
     */
    public TaggedHolder(BoundsCallback helper) {
        kind = 16;
        primary = helper;
        BoundFlags flags = new BoundFlags();
        flags.flags = 0;
        secondary = flags;
    }

    /**
     * Copies both maps while holding each map's own lock, then walks the copies with no lock held,
     * so callbacks cannot deadlock against the maps or hit concurrent changes. An entry is handled
     * only if its Boolean value is true, or for any value when force is set.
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
        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            // The first qualifying entry in the first map passes control to
            // SharedLog.failUnexpected and returns. The loop over the source map below is
            // therefore reached only when no entry of the first map qualifies.
            entry.getKey().getClass();
            SharedLog.failUnexpected();
            return;
        }
        // Fails each qualifying TaskSource with a StatusException that wraps the given status.
        for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskSource) entry.getKey()).setError(new StatusException(status));
        }
    }

    @Override
    public final void onError(ApiCall call, Throwable t) {
        // Kind 3 passes the error unchanged to the inner holder. Any other kind wraps the call in
        // a CallHolder together with the outer holder, so the callback sees the wrapper rather
        // than the raw call.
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
        // Defaults to the unchanged response, which kind 3 forwards whenever the raw response
        // failed, the body is null or there are no routes.
        RequestInfo outcome = response;
        switch (kind) {
            case 3: {
                // Holds the options of the original request, which are copied into each returned
                // route.
                RouteRequestOptions options = (RouteRequestOptions) secondary;
                SourceRequest rawResponse = (SourceRequest) response.rawResponse;
                Object content = response.body;
                // A route is rebuilt only when the HTTP exchange succeeded and the body has at
                // least one route.
                if (rawResponse.isSuccessful() && content != null) {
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
                            RouteBuilder builder = route.toBuilder();
                            String profile = options.profile;
                            // Each required value (profile, coordinates, user, accessToken, the
                            // body's requestUuid and baseUrl) is checked inside the per-route
                            // loop. A null one logs through SharedLog.nullValue and returns from
                            // onResult altogether, so primary's onResult is never called for this
                            // response.
                            if (profile == null) {
                                SharedLog.nullValue("Null profile");
                                return;
                            }
                            List coordinates = options.coordinates;
                            if (coordinates == null) {
                                SharedLog.nullValue("Null coordinates");
                                return;
                            }
                            // Waypoint indices are parsed into Integers and then rejoined with
                            // ";". A non-numeric part throws NumberFormatException out of
                            // onResult.
                            String waypointIndexText = options.waypointIndices;
                            ArrayList indexList = null;
                            if (waypointIndexText != null) {
                                indexList = new ArrayList();
                                // This split has no limit, so trailing empty entries are dropped:
                                // "5;;" gives one index, not three. Empty entries in the middle
                                // still become null placeholders.
                                String[] parts = waypointIndexText.split(";");
                                for (String part : parts) {
                                    if (part != null) {
                                        if (part.isEmpty()) {
                                            indexList.add(null);
                                        } else {
                                            indexList.add(Integer.valueOf(part));
                                        }
                                    }
                                }
                            }
                            String indexStr = GeoMath.join(";", indexList, false);

                            // A null or empty list of names is passed on as null rather than as an
                            // empty string.
                            ArrayList waypointNameList = ParameterErrors.asArrayList(options.waypointNames);
                            String waypointNamesStr;
                            if (waypointNameList != null && !waypointNameList.isEmpty())
                                waypointNamesStr = GeoMath.join(";", waypointNameList, false);
                            else
                                waypointNamesStr = null;

                            // Targets are "lng,lat" pairs split with limit -1, so trailing empty
                            // slots survive. For example, "13.4,52.5;" gives a Point at lng 13.4,
                            // lat 52.5 followed by a null. A non-empty part without a comma throws
                            // ArrayIndexOutOfBoundsException.
                            String targetsStr = options.waypointTargets;
                            ArrayList targetList = null;
                            if (targetsStr != null) {
                                targetList = new ArrayList();
                                String[] parts = targetsStr.split(";", -1);
                                for (String part : parts) {
                                    if (part != null) {
                                        if (part.isEmpty()) {
                                            targetList.add(null);
                                        } else {
                                            String[] sub = part.split(",");
                                            double longitude = Double.parseDouble(sub[0]);
                                            double latitude = Double.parseDouble(sub[1]);
                                            targetList.add(Point.fromLngLat(longitude, latitude));
                                        }
                                    }
                                }
                            }
                            String formattedTargets = GeoMath.formatPoints(targetList);

                            Boolean continueStraight = options.continueStraight;

                            String annotationStr =
                                    GeoMath.join(",", ParameterErrors.asArrayList(options.annotations), false);

                            String approachesStr =
                                    GeoMath.formatItems(ParameterErrors.asArrayList(options.approaches));

                            // Bearings are "angle,range" pairs. A non-empty part that does not
                            // split into exactly two values is dropped without a placeholder,
                            // which shifts later entries. For example, "45,90;;10" gives [[45.0,
                            // 90.0], null], and the "10" is lost.
                            String bearingsStr = options.bearings;
                            ArrayList bearingList = null;
                            if (bearingsStr != null) {
                                bearingList = new ArrayList();
                                String[] parts = bearingsStr.split(";", -1);
                                for (String part : parts) {
                                    if (part.isEmpty()) {
                                        bearingList.add(null);
                                    } else {
                                        String[] sub = part.split(",");
                                        if (sub.length == 2) {
                                            bearingList.add(Arrays.asList(new Double[]{Double.valueOf(sub[0]),
                                                    Double.valueOf(sub[1])}));
                                        }
                                    }
                                }
                            }
                            String formattedBearings = GeoMath.formatPairs(bearingList);

                            Boolean alternative = options.alternative;
                            String language = options.language;
                            // Radiuses accept numbers, the word "unlimited" (stored as positive
                            // infinity) and empty slots. For example, "100;unlimited;" gives
                            // [100.0, Infinity, null].
                            String radiusSource = options.radiuses;
                            ArrayList radiusList = null;
                            if (radiusSource != null) {
                                radiusList = new ArrayList();
                                String[] parts = radiusSource.split(";", -1);
                                for (String part : parts) {
                                    if (part != null) {
                                        if (part.isEmpty()) {
                                            radiusList.add(null);
                                        } else if (part.equals("unlimited")) {
                                            radiusList.add(Double.POSITIVE_INFINITY);
                                        } else {
                                            radiusList.add(Double.valueOf(part));
                                        }
                                    }
                                }
                            }
                            String radiusStr = GeoMath.formatDoubles(radiusList);

                            String user = options.user;
                            if (user == null) {
                                SharedLog.nullValue("Null user");
                                return;
                            }
                            Boolean voiceInstructions = options.voiceInstructions;
                            Boolean bannerInstructions = options.bannerInstructions;
                            Boolean roundaboutExits = options.roundaboutExits;
                            String geometries = options.geometries;
                            String overview = options.overview;
                            Boolean steps = options.steps;
                            String voiceUnits = options.voiceUnits;
                            String accessToken = options.accessToken;
                            if (accessToken == null) {
                                SharedLog.nullValue("Null accessToken");
                                return;
                            }
                            // The request id is taken from the response body, not from the
                            // options, and is checked again on every route.
                            if (body.requestUuid == null) {
                                SharedLog.nullValue("Null requestUuid");
                                return;
                            }
                            String baseUrl = options.baseUrl;
                            if (baseUrl == null) {
                                SharedLog.nullValue("Null baseUrl");
                                return;
                            }
                            // A new options object is built for every route from the same inputs,
                            // so all routes carry equal options. Two of the positional arguments
                            // are always null.
                            builder.routeOptions =
                                    new DirectionsJSONParser(baseUrl, user, profile, coordinates, alternative,
                                    language, radiusStr, formattedBearings, continueStraight, roundaboutExits, geometries,
                                    overview, steps, annotationStr, null, voiceInstructions, bannerInstructions, voiceUnits,
                                    accessToken, body.requestUuid, approachesStr, indexStr, waypointNamesStr,
                                    formattedTargets, null);
                            orderedRoutes.add(builder.build());
                        }

                        // Second pass that stamps each route with its position as a string ("0",
                        // "1", ...). It runs after the first loop so the indices follow the
                        // response order of the rebuilt list.
                        for (int i = 0; i < orderedRoutes.size(); i++) {
                            RouteBuilder builder = ((RouteJson) orderedRoutes.get(i)).toBuilder();
                            String index = String.valueOf(i);
                            builder.routeIndex = index;
                            orderedRoutes.set(i, builder.build());
                        }
                        // Only code is treated as required here. A null code logs through
                        // illegalState and returns without calling primary's onResult.
                        StringBuilder missing = new StringBuilder();
                        if (code == null)
                            missing.append(" code");
                        if (!missing.toString().isEmpty()) {
                            NavigationLog.illegalState("Missing required properties:".concat(missing.toString()));
                            return;
                        }
                        RouteResponseData rebuilt =
                                new RouteResponseData(code, routeProfile, waypoints, orderedRoutes, requestUuid);
                        new ArrayList<>(20);
                        // The rebuilt raw response keeps the original request, protocol and
                        // headers but always reports 200 "OK". The getClass calls throw a
                        // NullPointerException if protocol or request is null.
                        HttpProtocol protocol = rawResponse.protocol;
                        protocol.getClass();
                        HeadersBuilder headersBuilder = rawResponse.headers.newBuilder();
                        HttpRequest request = rawResponse.request;
                        request.getClass();
                        HeaderList headers = headersBuilder.build();
                        outcome = RequestInfo.success(rebuilt, new SourceRequest(request, protocol, "OK", 200, null,
                                headers, null, null, null, null, 0L, 0L, null));
                    }
                }
                ((TaggedHolder) primary).onResult(call, outcome);
                return;
            }
            default: {
                // The default kind adapts the response for a callback that expects the
                // serializable model. It wraps the call, converts successful bodies and forwards
                // failures as an error result built from the error body and the raw response.
                ResponseCallback callback = (ResponseCallback) primary;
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
                    // A successful raw code outside 200..299 returns without calling callback, so
                    // the caller never hears about this call.
                    if (code < 200 || code >= 300) {
                        NavigationLog.illegalArgument(Strings.withNumber(code, "code < 200 or >= 300: "));
                        return;
                    }
                    ArrayList headerValues = new ArrayList<>(20);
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
                    converted = RequestInfo.error((SourceBody) response.errorBody, raw);
                }
                // The callback receives the CallHolder wrapper, not the original call, on both the
                // success and the error path.
                callback.onResult(wrapped, converted);
                return;
            }
        }
    }

    @Override
    public final Object getLastLocation(Resumable completion) {
        CancellableTask block = new CancellableTask(Coroutines.intercepted(completion));
        TaggedHolder outer = (TaggedHolder) secondary;
        LocationResultCallback cb = new TypedHolder(block, (byte) 14);
        LocationManager locationManager = (LocationManager) outer.primary;
        Location best = null;
        for (String provider : locationManager.getAllProviders()) {
            Location loc = null;
            // A provider that rejects the query with IllegalArgumentException is logged and
            // skipped, so one bad provider does not end the search.
            try {
                loc = locationManager.getLastKnownLocation(provider);
            } catch (IllegalArgumentException ex) {
                Log.e("AndroidLocationEngine", ex.toString());
            }
            // The first non-null fix is compared against a null best. After that, each later fix
            // replaces best only if isBetterLocation prefers it.
            if (loc != null && ParameterErrors.isBetterLocation(loc, best))
                best = loc;
        }
        if (best != null) {
            ArrayList<Location> locs = new ArrayList();
            locs.add(best);
            TypedHolder result = new TypedHolder(locs);
            cb.onSuccess(result);
        } else {
            // Reached when every provider returned null or threw.
            cb.onFailure(new Exception("Last location unavailable"));
        }
        return block.getResult();
    }

    @Override
    public final void onComplete(TaskResult task) {
        Object outer = secondary;
        ((Map) ((TaggedHolder) outer).secondary).remove((TaskSource) primary);
    }

    @Override
    public final void onUnsupported(OutputScope out) {
        // This holder never supports the call and always throws.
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

    /**
     * Returns 15.0 for any selection; getClass only rejects a null argument.
     */
    public double getMinimumScore(SelectionContext sel) {
        sel.getClass();
        return 15.0;
    }

    /**
     * Returns 50.0 for any selection, with the same null check.
     */
    public double getMaximumScore(SelectionContext sel) {
        sel.getClass();
        return 50.0;
    }

    @Override
    public final Subscription createObservable(ValueSink out) {
        CollectTask task = new CollectTask(this, out, null, (byte) 2);
        return new TaskSubscription(task);
    }

    /**
     * Appends one "name=value" entry, for example addParam("zoom", 12) adds "zoom=12". A null
     * value is written as "null", and a repeated name is appended again rather than replaced.
     */
    public final void addParam(String name, Object value) {
        String entry = Strings.concat(name, "=", String.valueOf(value));
        ((ArrayList<String>) primary).add(entry);
    }

    /**
     * Takes the key's record, or one from LayoutRecord's pool if there is none, stores the
     * post-layout info and sets bit 8. That is the flag popFromLayoutStep(key, 8) later clears to
     * get the info back.
     */
    public final void addToPostLayout(ItemHolder key, ViewBoundsSnapshot info) {
        IndexedMap map = (IndexedMap) primary;
        LayoutRecord slot = (LayoutRecord) map.get(key);
        if (slot == null) {
            slot = LayoutRecord.obtain();
            map.put(key, slot);
        }
        slot.postInfo = info;
        slot.flags |= 8;
    }

    /**
     * ANDing with -2 clears only the lowest flag bit and leaves the pre and post bits (4 and 8)
     * untouched. Nothing happens if the key has no record.
     */
    public final void clearDisappearedFlag(ItemHolder key) {
        LayoutRecord slot = (LayoutRecord) ((IndexedMap) primary).get(key);
        if (slot != null)
            slot.flags &= -2;
    }

    /**
     * Scans the sparse array from its end and marks only the first slot found that holds this
     * exact instance (compared with ==). Marked slots get the REMOVED sentinel and set garbage, so
     * the array can compact later instead of shifting now. The key's layout record is then cleared
     * and returned to the pool.
     */
    public final void removeViewHolder(ItemHolder key) {
        KeyedSparseArray arr = (KeyedSparseArray) secondary;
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
        if (slot != null) {
            slot.flags = 0;
            slot.preInfo = null;
            slot.postInfo = null;
            LayoutRecord.POOL.release(slot);
        }
    }

    /**
     * Marks every mapped position as -1 and drops the list of pending operations. The array keeps
     * its length.
     */
    public final void reset() {
        int[] mapping = (int[]) primary;
        if (mapping != null)
            Arrays.fill(mapping, -1);
        secondary = null;
    }

    /**
     * Moves mapped entries from start onward right by count and fills the gap with -1; entries
     * pushed past the end of the array are lost. Pending ops at or after start move by count.
     * Example: insertSpace(1, 2) turns [a, b, c, d, …] into [a, -1, -1, b, …], and an op at 1
     * moves to 3. Nothing changes when start is beyond the array.
     */
    public final void insertSpace(int start, int count) {
        int[] mapping = (int[]) primary;
        if (mapping != null && start < mapping.length) {
            int end = start + count;
            ensureCapacity(end);
            // Re-read after ensureCapacity, because that call may have replaced primary with a
            // larger array.
            int[] mappingLocal = (int[]) primary;
            System.arraycopy(mappingLocal, start, mappingLocal,
                    end, mappingLocal.length - start - count);
            Arrays.fill((int[]) primary, start, end, -1);
            List<Object> ops = (ArrayList<Object>) secondary;
            if (ops != null) {
                for (int i = ops.size() - 1; i >= 0; i--) {
                    PendingOp item = (PendingOp) ((ArrayList<Object>) secondary).get(i);
                    int position = item.position;
                    if (position >= start)
                        item.position = position + count;
                }
            }
        }
    }

    /**
     * Moves entries after the range left by count and fills the freed tail with -1. Pending ops
     * inside [start, start + count) are removed, and later ones move back by count. Example:
     * removeRange(2, 3) drops an op at 3 and moves an op at 7 to 4.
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
            List<Object> ops = (ArrayList<Object>) secondary;
            if (ops != null) {
                // Iterates backwards so that removing an op does not skip the next one.
                for (int i = ops.size() - 1; i >= 0; i--) {
                    PendingOp item = (PendingOp) ((ArrayList<Object>) secondary).get(i);
                    int position = item.position;
                    if (position >= start) {
                        if (position < end) {
                            ((ArrayList<Object>) secondary).remove(i);
                        } else {
                            item.position = position - count;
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

    public final View findMatchingView(int start, int end, int adapterSnap, int layoutSnap) {
        // Walks positions from start toward end. A child that matches adapterSnap is returned at
        // once; otherwise the last child in iteration order that matches layoutSnap is kept as a
        // fallback. Example: start 0, end 3 checks 0, 1, 2; start 2, end -1 checks 2, 1, 0.
        BoundFlags check = (BoundFlags) secondary;
        BoundsCallback helper = (BoundsCallback) primary;
        int boundsStart = helper.getParentStart();
        int boundsEnd = helper.getParentEnd();
        int step =
                (end > start) ? 1 : -1;
        View candidate = null;
        // end is exclusive and the direction follows the sign of end - start. A zero
        // flag value skips that test.
        for (int pos = start; pos != end; pos += step) {
            View child = helper.getChildAt(pos);
            int childStart = helper.getChildStart(child);
            int childEnd = helper.getChildEnd(child);
            check.rvStart = boundsStart;
            check.rvEnd = boundsEnd;
            check.childStart = childStart;
            check.childEnd = childEnd;
            if (adapterSnap != 0) {
                check.flags = adapterSnap;
                if (check.matches())
                    return child;
            }
            if (layoutSnap != 0) {
                check.flags = layoutSnap;
                if (check.matches())
                    candidate = child;
            }
        }
        return candidate;
    }

    public final boolean isViewInBounds(View view) {
        // Checks the view's start and end against the parent bounds from the helper, using a fixed
        // flag mask in place of caller-supplied flags.
        BoundFlags check = (BoundFlags) secondary;
        BoundsCallback helper = (BoundsCallback) primary;
        int startAfterPadding = helper.getParentStart();
        int endAfterPadding = helper.getParentEnd();
        int viewStart = helper.getChildStart(view);
        int viewEnd = helper.getChildEnd(view);
        check.rvStart = startAfterPadding;
        check.rvEnd = endAfterPadding;
        check.childStart = viewStart;
        check.childEnd = viewEnd;
        check.flags = 24579;
        return check.matches();
    }

    public final void setSource(RouteSource source) {
        // Does nothing for a source equal to the current non-null one. Otherwise it stores the
        // source and rebuilds primary as one WaypointEntry per waypoint, or as the shared empty
        // list when the source is null.
        RouteSource current = (RouteSource) secondary;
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
        // Builds the bounds request from copies of the first two entries only, so a non-null
        // source needs at least two waypoints; with fewer, get(1) throws
        // IndexOutOfBoundsException. Results go to a no-op listener.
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
        // Kind 19 prints "Bounds{lower=… upper=…}". Kind 11 prints the first nine values of the
        // row in primary and then the row itself. Kind 9 prints the class name and the parameters,
        // for example "String{a=1, b=2}" for two addParam calls. Every other kind falls back to
        // Object.toString.
        int i = 0;
        switch (kind) {
            case 19:
                StringBuilder sb = new StringBuilder();
                sb.append("Bounds{");
                sb.append("lower=");
                sb.append((InsetValues) primary);
                sb.append(" ");
                sb.append("upper=");
                sb.append((InsetValues) secondary);
                sb.append("}");
                return sb.toString();
            case 11: {
                String prefix = "[ ";
                SolverRow row = (SolverRow) primary;
                if (row != null) {
                    // Assumes the row's values array has at least nine entries.
                    for (i = 0; i < 9; i++) {
                        StringBuilder builder = new StringBuilder(prefix);
                        builder.append(((SolverRow) primary).values[i]);
                        builder.append(" ");
                        prefix = builder.toString();
                    }
                }
                StringBuilder builder = new StringBuilder(prefix);
                builder.append("] ");
                builder.append((SolverRow) primary);
                return builder.toString();
            }
            case 9: {
                StringBuilder buffer = new StringBuilder(100);
                buffer.append(secondary.getClass().getSimpleName());
                buffer.append('{');
                ArrayList<String> parts = (ArrayList<String>) primary;
                int length = parts.size();
                for (i = 0; i < length; i++) {
                    buffer.append(((ArrayList<String>) primary).get(i));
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
        // Secondary holds the view's initial padding, with width as start, height as end and depth
        // as bottom. New padding is the initial value plus the system bar inset on each enabled
        // side.
        InsetsConfig config = (InsetsConfig) primary;
        Size3D initialPadding = (Size3D) secondary;
        int initialStart = initialPadding.width;
        int initialEnd = initialPadding.height;
        int initialBottom = initialPadding.depth;
        InsetsImpl impl = inset.impl;
        InsetValues systemBars = impl.getInsets(519);
        InsetValues gestureInsets = impl.getInsets(32);
        BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) config.behavior;
        behavior.insetTop = systemBars.top;
        boolean isRtl =
                view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        boolean enableBottom = behavior.paddingBottomSystemWindowInsets;
        if (enableBottom)
            bottomPadding = (behavior.insetBottom = inset.bottomInset()) + initialBottom;
        boolean enableLeft = behavior.paddingLeftSystemWindowInsets;
        // Under RTL the initial end padding belongs on the left. Example: RTL, initial start 16,
        // initial end 8 and a left inset of 24 give a left padding of 8 + 24 = 32.
        if (enableLeft)
            leftPadding = (isRtl ? initialEnd : initialStart) + systemBars.left;
        boolean enableRight = behavior.paddingRightSystemWindowInsets;
        if (enableRight)
            rightPadding = (isRtl ? initialStart : initialEnd) + systemBars.right;
        // Margins are written only when a value actually differs, and setLayoutParams is called
        // only then, which avoids requesting a layout when nothing changed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean needsMarginUpdate = false;
        if (behavior.marginLeftSystemWindowInsets && params.leftMargin != systemBars.left) {
            params.leftMargin = systemBars.left;
            needsMarginUpdate = true;
        }
        if (behavior.marginRightSystemWindowInsets && params.rightMargin != systemBars.right) {
            params.rightMargin = systemBars.right;
            needsMarginUpdate = true;
        }
        if (behavior.marginTopSystemWindowInsets) {
            int topMargin = params.topMargin;
            int newMargin = systemBars.top;
            if (topMargin != newMargin) {
                params.topMargin = newMargin;
                needsMarginUpdate = true;
            }
        }
        if (needsMarginUpdate)
            view.setLayoutParams(params);
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        boolean trackGesture = config.trackGestureInsets;
        if (trackGesture) {
            behavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // The peek height is recomputed only when the bottom or gesture inset can have changed.
        // The insets object is returned unconsumed so other listeners still see it.
        if (enableBottom || trackGesture) {
            behavior.updatePeekHeight();
        }
        return inset;
    }

    public final ViewBoundsSnapshot popFromLayoutStep(ItemHolder key, int flag) {
        // The flag should be 4 (pre) or 8 (post). If the key's record has that bit, the bit is
        // cleared and the matching info is returned; otherwise the method returns null and changes
        // nothing.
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
                        NavigationLog.illegalArgument("Must provide flag PRE or POST");
                        return null;
                    }
                    // The record is recycled once neither bit 4 nor bit 8 is left; other bits do
                    // not keep it alive. Example: flags 12, pop 8 leaves 4 and the record stays;
                    // then pop 4 leaves 0 and the record returns to the pool.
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
        // Secondary holds an engine name. A name that is empty or all whitespace returns an empty
        // list without querying the engine, because the loop only skips whitespace and falls
        // through. The first non-whitespace code point triggers a single query and an immediate
        // return.
        ArrayList out = new ArrayList();
        TextToSpeech engine = (TextToSpeech) primary;
        String name = (String) secondary;
        int length = name.length();
        int i = 0;
        while (i < length) {
            int codePoint = name.codePointAt(i);
            if (Character.isWhitespace(codePoint)) {
                i += Character.charCount(codePoint);
            } else {
                Set<Voice> voices;
                try {
                    // The engine can throw here, and a RuntimeException is turned into an empty
                    // list rather than propagated.
                    voices = engine.getVoices();
                } catch (RuntimeException e) {
                    return out;
                }
                if (voices != null) {
                    for (Voice voice : voices) {
                        if (voice != null) {
                            Locale locale = voice.getLocale();
                            // Voices without a locale are left out. Each record carries the engine
                            // name and marks the voice as not installed when its features contain
                            // "notInstalled".
                            if (locale != null) {
                                Set<String> feats = voice.getFeatures();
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
        // Returns null when the engine throws, has no current voice, or the voice has no locale.
        // Otherwise it describes the voice in the same form as listVoices.
        Voice voice = null;
        TextToSpeech engine = (TextToSpeech) primary;
        try {
            voice = engine.getVoice();
        } catch (RuntimeException e) {
            voice = null;
        }
        if (voice != null) {
            Locale locale = voice.getLocale();
            if (locale != null) {
                Set<String> feats = voice.getFeatures();
                boolean notInstalled =
                        feats != null && feats.contains("notInstalled");
                return new RealtimeHz(
                        (String) secondary,
                        voice.getName(),
                        voice.getLocale().toLanguageTag(),
                        voice.getQuality(),
                        voice.getLatency(),
                        voice.isNetworkConnectionRequired(),
                        notInstalled);
            }
        }
        return null;
    }

    public final void ensureCapacity(int requiredCapacity) {
        // Keeps the mapping array long enough to index requiredCapacity. A null array is created
        // with length max(required, 10) + 1, so required 4 gives length 11. An existing array
        // doubles until it is longer than required, so 11 with required 30 becomes 22 and then 44.
        // New slots are always -1, meaning unmapped.
        int[] mapping = (int[]) primary;
        if (mapping == null) {
            int[] created = new int[Math.max(requiredCapacity, 10) + 1];
            primary = created;
            Arrays.fill(created, -1);
            return;
        }
        if (requiredCapacity >= mapping.length) {
            int newLength = mapping.length;
            // Double the size until the requested position fits
            while (newLength <= requiredCapacity)
                newLength <<= 1;
            int[] grown = new int[newLength];
            primary = grown;
            System.arraycopy(mapping, 0, grown, 0, mapping.length);
            Arrays.fill(grown, mapping.length, grown.length, -1);
        }
    }

    @Override
    public final void onResponse(HttpCall ignored, SourceRequest rawResponse) {
        ResponseCallback callback = (ResponseCallback) primary;
        ParsingCall call = (ParsingCall) secondary;
        RequestInfo info;
        try {
            info = call.parseResponse(rawResponse);
        } catch (Throwable err) {
            ParameterErrors.throwIfFatal(err);
            try {
                callback.onError(call, err);
            } catch (Throwable inner) {
                ParameterErrors.throwIfFatal(inner);
                inner.printStackTrace();
            }
            return;
        }
        try {
            callback.onResult(call, info);
        } catch (Throwable err) {
            ParameterErrors.throwIfFatal(err);
            err.printStackTrace();
        }
    }
}
