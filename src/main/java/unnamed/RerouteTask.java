/*
 * Runs one reroute request away from the UI thread and reports its outcome to the activity as an
 * action posted with runOnUiThread. The task drops out early when a newer request has replaced it,
 * when its handle is no longer active, or when its launch generation is out of date. It then
 * builds a payload, posts it with session renewal and reads the body. After a second staleness
 * check it classifies the result. The result can be an HTTP error, a rejected response, an
 * unchanged corridor, or a new parsed route to apply. Exceptions become timeout, network or
 * response errors, and the connection is always disconnected.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class RerouteTask implements LaunchQueue.Task {
    public final NativeNavigationActivity activity;
    /**
     * Compared with the activity's requestCounter; any mismatch means a newer reroute has started.
     */
    public final int generation;
    /**
     * Checked with LaunchRegistry.isCurrent before the request and again after the body is read.
     */
    public final long launchGeneration;
    public final JSONObject routeRequest;
    public final double originLat;
    public final double originLon;
    public final double[] routeLatitudes;
    public final double[] routeLongitudes;
    public final String requestUrl;
    public final String sessionToken;
    /**
     * Subtracted from SystemClock.elapsedRealtime() for the timing log, so it must come from that
     * same clock.
     */
    public final long startedAtMs;
    public final String previousRouteFingerprint;
    public final double rerouteThresholdMeters;

    public RerouteTask(final NativeNavigationActivity activity, final int generation, final long launchGeneration, final JSONObject routeRequest, final double originLat, final double originLon, final double[] routeLatitudes, final double[] routeLongitudes, final String requestUrl, final String sessionToken, final long startedAtMs, final String previousRouteFingerprint, final double rerouteThresholdMeters) {
        this.activity = activity;
        this.generation = generation;
        this.launchGeneration = launchGeneration;
        this.routeRequest = routeRequest;
        this.originLat = originLat;
        this.originLon = originLon;
        this.routeLatitudes = routeLatitudes;
        this.routeLongitudes = routeLongitudes;
        this.requestUrl = requestUrl;
        this.sessionToken = sessionToken;
        this.startedAtMs = startedAtMs;
        this.previousRouteFingerprint = previousRouteFingerprint;
        this.rerouteThresholdMeters = rerouteThresholdMeters;
    }

    @Override
    public final void run(final PendingRequest handle) {
        final NativeNavigationActivity activity = this.activity;
        final int generation = this.generation;
        final int defaultLimit = NativeNavigationActivity.DEFAULT_LIMIT;
        // Declared outside the try so that the finally block can disconnect it. It stays null if a
        // failure happens before the post returns.
        HttpsURLConnection connection = null;
        try {
            // A newer reroute or a cancelled task makes this result stale.
            if (generation != activity.requestCounter.get() || !handle.isActive()) {
                return;
            }
            if (!LaunchRegistry.isCurrent(this.launchGeneration)) {
                return;
            }
            final JSONObject payload = RerouteRequestBuilder.build(this.routeRequest, this.originLat, this.originLon, this.routeLatitudes, this.routeLongitudes);
            connection = (HttpsURLConnection) activity.postWithSessionRenewal(new URL(this.requestUrl), this.sessionToken, payload, handle, this.launchGeneration).primary;
            final int responseCode = connection.getResponseCode();
            final InputStream inputStream;
            // Success codes read the input stream and all others read the error stream, so error
            // bodies reach HttpErrors.reason.
            if (responseCode >= 200 && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            final String body = NativeNavigationActivity.readStreamToString(inputStream);
            activity.logState("routeTiming phase=reroute stage=http_body ms=" + (SystemClock.elapsedRealtime() - this.startedAtMs));
            // The checks are repeated because the counter, the handle or the launch may have
            // changed during the network call. If the task is stale, the body is dropped and no
            // action is posted.
            if (generation == activity.requestCounter.get() && handle.isActive() && LaunchRegistry.isCurrent(this.launchGeneration)) {
                // Only 200 takes the success branch. A 204, for example, was read from the input
                // stream but is still handled as an error.
                if (responseCode != 200) {
                    // A 401 also marks the session expired and posts a SessionAction, then falls
                    // through to the normal error message.
                    if (responseCode == 401 && LaunchRegistry.isCurrent(this.launchGeneration)) {
                        activity.authExpired = true;
                        activity.runOnUiThread(new SessionAction(activity, this.launchGeneration, (byte) 0));
                    }
                    final String reason = HttpErrors.reason(responseCode, body);
                    activity.logState("rerouteHttp status=" + responseCode + " reason=" + reason);
                    activity.runOnUiThread(new RerouteMessageAction(activity, generation, reason, (byte) 1));
                } else {
                    final JSONObject response = new JSONObject(body);
                    // The reject action's kind tells the failures apart: 0 means the schema does
                    // not match, 1 means the fingerprint is empty and 2 means the route could not
                    // be parsed.
                    if (!"directions-v5-adapter/1".equals(response.optString("schemaVersion"))) {
                        activity.runOnUiThread(new RerouteRejectAction(activity, generation, (byte) 0));
                    } else {
                        // A missing fingerprint defaults to "", and trim makes a whitespace-only
                        // one count as empty too.
                        final String fingerprint = response.optString("routeFingerprint", "").trim();
                        if (fingerprint.isEmpty()) {
                            activity.runOnUiThread(new RerouteRejectAction(activity, generation, (byte) 1));
                        } else {
                            final String corridorSignature = GlobalRouteHolder.extractCorridorSignature(response);
                            // When the corridor has not changed, no new route is built. The
                            // same-corridor action gets the handle, the launch generation and the reroute
                            // threshold instead.
                            if (!GlobalRouteHolder.isNewCorridor(this.previousRouteFingerprint, fingerprint, activity.activeCorridor, corridorSignature)) {
                                activity.runOnUiThread(new SameCorridorAction(activity, generation, handle, this.launchGeneration, this.rerouteThresholdMeters));
                                activity.logState("rerouteSameCorridor fp=".concat(NativeNavigationActivity.shortId(fingerprint)));
                            } else {
                                NativeNavigationActivity.checkConversionWarnings(response);
                                final DirectionsRouteModel route = DirectionsRouteModel.parse(response.getJSONObject("route").toString());
                                if (route == null) {
                                    activity.runOnUiThread(new RerouteRejectAction(activity, generation, (byte) 2));
                                } else {
                                    NativeNavigationActivity.checkFirstStepGeometry(route);
                                    final DirectionsRouteModel normalizedRoute = GeoMath.convert(route);
                                    final double[][] coordinates = NativeNavigationActivity.routeCoordinates(route);
                                    // The route is normalized through GeoMath.convert, while the
                                    // coordinate arrays are taken from the unconverted route.
                                    final RouteData result = new RouteData(fingerprint, response.optString("requestId", "").trim(),
                                            null, null, null, null, payload, normalizedRoute,
                                            NativeNavigationActivity.parseWaypoints(payload), coordinates[0], coordinates[1]);
                                    result.localConflicts = NativeNavigationActivity.parseLocalConflicts(response);
                                    // The apply action gets the new and previous fingerprints, the
                                    // corridor signature and the start time, along with the handle
                                    // and both generations.
                                    activity.runOnUiThread(new RerouteApplyAction(activity, result, generation, handle, this.launchGeneration, corridorSignature, this.previousRouteFingerprint, this.startedAtMs, fingerprint));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // SocketTimeoutException is checked first because it is a subclass of IOException.
            // JSON and other failures become "response".
            final String reason = e instanceof SocketTimeoutException ? "timeout"
                    : e instanceof IOException ? "network" : "response";
            // Unlike the success path, the task makes no staleness check before posting the error.
            activity.runOnUiThread(new RerouteErrorAction(activity, handle, generation, reason));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
