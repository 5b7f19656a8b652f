/*
 * Exposes native navigation to the web layer as the NativeNavigation plugin. getStatus and
 * startNavigation both derive a directions endpoint from the bridge's configured server URL.
 * startNavigation then checks location permission, the handoff schema and an access token, stores
 * a LaunchRequest in LaunchRegistry under LaunchLock, and starts NativeNavigationActivity with
 * just a launch id and UI language. load installs a SessionRefreshHandler in SessionBridge;
 * dispatchSessionRefresh emits sessionRefreshRequest events and provideSession passes a requestId
 * and token to SessionBridge.storeSession. lastNavigationEndedAt is static and volatile so
 * navigationEnded can stamp it from any thread and getStatus reports it.
 */
package ai.dalnorex.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONObject;

import unnamed.JsonPayload;
import unnamed.LaunchLock;
import unnamed.LaunchRegistry;
import unnamed.LaunchRequest;
import unnamed.PluginBase;
import unnamed.PluginCall;
import unnamed.PluginInfo;
import unnamed.PluginMethod;
import unnamed.RouteOptionsFormat;
import unnamed.SessionBridge;
import unnamed.SessionRefreshHandler;
import unnamed.StringHolder;

@PluginInfo(name = "NativeNavigation")
public class NativeNavigationPlugin extends PluginBase {
  /**
   * Must equal the handoff's schemaVersion exactly; getStatus reports the same value.
   */
  private static final String HANDOFF_SCHEMA = "native-navigation-handoff/1";
  private static final String DIRECTIONS_PATH = "/api/navigation/v5/directions";
  /**
   * 0 means no navigation has ended since the process started.
   */
  private static volatile long lastNavigationEndedAt = 0L;

  public static void navigationEnded() {
    lastNavigationEndedAt = java.lang.System.currentTimeMillis();
  }

  private static String blankToNull(String value) {
    // Trims the value: "  abc " gives "abc", while "   " or null gives null.
    return value == null || value.trim().isEmpty() ? null : value.trim();
  }

  public static void dispatchSessionRefresh(NativeNavigationPlugin plugin, StringHolder requestId) {
    plugin.sendSessionRefresh(requestId);
  }

  // Only an https server URL with a non-blank host and no user info is trusted
  private String trustedDirectionsEndpoint() {
    final String serverUrl = getBridge().config.serverUrl;
    if (serverUrl == null || serverUrl.isBlank()) return null;
    Uri server = Uri.parse(serverUrl);
    if (!"https".equalsIgnoreCase(server.getScheme()) || server.getHost() == null || server.getHost().isBlank() || server.getUserInfo() != null) return null;
    // Keeps scheme, host and port but replaces the path and drops query and fragment; a server
    // with path /app, a query and a fragment yields the same origin with path
    // /api/navigation/v5/directions only.
    return server.buildUpon().encodedPath(DIRECTIONS_PATH).clearQuery().fragment(null).build().toString();
  }

  @PluginMethod
  public void getStatus(PluginCall call) {
    final String endpoint = trustedDirectionsEndpoint();
    JsonPayload status = new JsonPayload();
    status.put("available", endpoint != null);
    status.putInt(1, "localConflictGuidanceVersion");
    status.putString("bridgeVersion", "native-navigation-bridge/1");
    status.putString("handoffSchemaVersion", HANDOFF_SCHEMA);
    status.putString("routeSource", "Statens vegvesen Ruteplan");
    status.putLong(lastNavigationEndedAt, "lastNavigationEndedAt");
    // A reason is added only when available is false.
    if (endpoint == null) status.putString("reason", "trusted_server_origin_unavailable");
    call.resolve(status);
  }

  private void sendSessionRefresh(StringHolder requestId) {
    JsonPayload event = new JsonPayload();
    event.putString("requestId", requestId.value);
    notifyListeners("sessionRefreshRequest", event);
  }

  @Override
  public void load() {
    super.load();
    // Static, so the most recently loaded plugin instance replaces any earlier handler.
    SessionBridge.refreshHandler = new SessionRefreshHandler(this, (byte) 4);
  }

  @PluginMethod
  public void provideSession(PluginCall call) {
    // Missing fields are passed on as null.
    SessionBridge.storeSession(call.getString("requestId", null), call.getString("accessToken", null));
    call.resolve();
  }

  @PluginMethod
  public void startNavigation(PluginCall call) {
    final String endpoint = trustedDirectionsEndpoint();
    if (endpoint == null) {
      call.reject("Trusted app server origin is unavailable", "NATIVE_TRUSTED_ORIGIN_UNAVAILABLE", null);
      return;
    }
    // Checks run in order and the first failure decides the code: no usable server and no
    // permission together yield NATIVE_TRUSTED_ORIGIN_UNAVAILABLE.
    if (RouteOptionsFormat.checkPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
      call.reject("Fine location permission is required", "NATIVE_LOCATION_PERMISSION_REQUIRED", null);
      return;
    }
    JSONObject handoff = call.getObject("handoff", null);
    if (handoff == null || !HANDOFF_SCHEMA.equals(handoff.optString("schemaVersion", ""))) {
      call.reject("Invalid native navigation handoff", "NATIVE_INVALID_HANDOFF", null);
      return;
    }
    String sessionToken = call.getString("accessToken", null);
    if (sessionToken == null || sessionToken.trim().isEmpty()) {
      call.reject("Authenticated session is required", "NATIVE_AUTH_REQUIRED", null);
      return;
    }
    if (getActivity() == null) {
      call.reject("Android Activity is unavailable", "NATIVE_ACTIVITY_UNAVAILABLE", null);
      return;
    }
    final String payload = handoff.toString();
    final String accessToken = sessionToken.trim();
    final String refreshToken = blankToNull(call.getString("refreshToken", null));
    final String supabaseAnonKey = blankToNull(call.getString("supabaseAnonKey", null));
    final String launchId;
    // The generation bump and registry write happen together under the lock, so concurrent
    // launches cannot pair a newer generation with an older request.
    synchronized (LaunchLock.lock) {
      final long generation = LaunchRegistry.counter.incrementAndGet();
      launchId = java.util.UUID.randomUUID().toString();
      String routeFingerprint = null;
      try {
        // The payload is reparsed here; a blank or missing fingerprint stays null.
        final String candidate = new JSONObject(payload).optString("selectedRouteFingerprint", "").trim();
        if (!candidate.isEmpty()) {
          routeFingerprint = candidate;
        }
      } catch (Exception ignored) {
        // An unparsable payload leaves the fingerprint unset
      }
      // Replaces any earlier request; the tokens stay in this registry, and only the launch id
      // goes into the intent.
      LaunchRegistry.current.set(new LaunchRequest(launchId, generation, routeFingerprint, payload, accessToken, endpoint, refreshToken, supabaseAnonKey));
    }
    Context context = getContext();
    Intent intent = new Intent(context, NativeNavigationActivity.class);
    // An existing NativeNavigationActivity on top receives this intent instead of a second
    // instance being created.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("native_navigation_launch_id", launchId);
    intent.putExtra("uiLanguage", RouteOptionsFormat.normalizeLanguage(call.getString("uiLanguage", "en")));
    getActivity().startActivity(intent);
    // Resolves once the activity start is requested, not when navigation finishes.
    call.resolve();
  }
}
