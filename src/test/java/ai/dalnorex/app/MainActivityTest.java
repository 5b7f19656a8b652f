/*
 * Robolectric tests of the main activity's bridge between the web page and its native plugins.
 * Each test builds a set-up activity and keeps its bridge. Calls are posted as the page's JSON
 * messages, and the tests read the answer back from the script evaluated on the web view. They
 * cover plugin registration and status, rotation, the checks and launch record of startNavigation,
 * and the session renewal round trip.
 */
package ai.dalnorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppBridge;
import unnamed.LaunchRegistry;
import unnamed.LaunchRequest;
import unnamed.SessionBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AppBridge bridge;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bridge = activity.bridge;
    }

    /** Posts a call as the page does and returns the answer the page receives. */
    private JSONObject call(String plugin, String method, JSONObject options) throws Exception {
        // A nanosecond timestamp gives each call its own callback id, so the id check below ties
        // the answer to this call and not to an earlier script.
        String id = String.valueOf(System.nanoTime());
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", id).put("pluginId", plugin)
                .put("methodName", method).put("options", options).toString());
        // The plugin runs on the bridge's handler thread; the main looper runs next, and the
        // answer is read only after both have drained.
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(bridge.webView).getLastEvaluatedJavascript();
        // The answer is the JSON argument of the evaluated script, taken from after its first
        // opening parenthesis up to its last closing one.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals(id, answer.getString("callbackId"));
        return answer;
    }

    private static JSONObject handoff() throws Exception {
        JSONObject point = new JSONObject().put("latitude", 52.52).put("longitude", 13.405);
        return new JSONObject().put("schemaVersion", "native-navigation-handoff/1").put("selectedRouteFingerprint", "fp-1")
                .put("request", new JSONObject().put("origin", point).put("destination", point).put("selectedRouteFingerprint", "fp-1")
                        .put("instructionLang", "en"));
    }

    @Test
    public void startsTheBridgeWithBothPluginsAndTheTrustedServer() throws Exception {
        assertTrue(bridge.pluginMap.containsKey("NativeNavigation"));
        assertTrue(bridge.pluginMap.containsKey("NativeTools"));
        assertEquals("https://localhost:8443", shadowOf(bridge.webView).getLastLoadedUrl());
        JSONObject status = call("NativeNavigation", "getStatus", new JSONObject()).getJSONObject("data");
        assertTrue(status.getBoolean("available"));
        assertEquals("native-navigation-handoff/1", status.getString("handoffSchemaVersion"));
    }

    @Test
    public void aRotationKeepsThePageAndItsBridge() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The controller hands back the very same activity, so a rotation does not recreate it and
        // the bridge stays the same object.
        assertSame(activity, controller.configurationChange(landscape).get());
        assertSame(bridge, activity.bridge);
    }

    @Test
    public void startNavigationRegistersTheLaunchAndOpensTheScreen() throws Exception {
        // Location permission is not granted yet, so even a valid handoff with a token is refused
        // with the permission code.
        JSONObject refused = call("NativeNavigation", "startNavigation", new JSONObject().put("handoff", handoff()).put("accessToken", "t"));
        assertEquals("NATIVE_LOCATION_PERMISSION_REQUIRED", refused.getJSONObject("error").getString("code"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // After the grant, an empty handoff fails validation and a valid handoff without a token
        // fails the auth check, each with its own code.
        JSONObject invalid = call("NativeNavigation", "startNavigation", new JSONObject().put("handoff", new JSONObject()).put("accessToken", "t"));
        assertEquals("NATIVE_INVALID_HANDOFF", invalid.getJSONObject("error").getString("code"));
        JSONObject noToken = call("NativeNavigation", "startNavigation", new JSONObject().put("handoff", handoff()));
        assertEquals("NATIVE_AUTH_REQUIRED", noToken.getJSONObject("error").getString("code"));

        // The padded token and the regional language test normalisation: the launch keeps the
        // token as "token", and the opened screen gets only the language part "pl".
        assertTrue(call("NativeNavigation", "startNavigation", new JSONObject().put("handoff", handoff())
                .put("accessToken", " token ").put("uiLanguage", "pl-PL")).getBoolean("success"));
        LaunchRequest launch = LaunchRegistry.current.get();
        assertEquals("fp-1", launch.routeKey);
        assertEquals("token", launch.sessionKey);
        assertEquals("https://localhost:8443/api/navigation/v5/directions", launch.directionsUrl);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeNavigationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(launch.id, opened.getStringExtra("native_navigation_launch_id"));
        assertEquals("pl", opened.getStringExtra("uiLanguage"));
    }

    @Test
    public void aSessionRenewalAsksTheWebLayerAndTakesTheProvidedToken() throws Exception {
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "listen").put("pluginId", "NativeNavigation")
                .put("methodName", "addListener").put("options", new JSONObject().put("eventName", "sessionRefreshRequest")).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        CompletableFuture<String> waiting = new CompletableFuture<>();
        // The future is registered under the request id before the refresh is asked for, so the
        // page's answer has a waiter to complete.
        SessionBridge.pending.put("r1", waiting);
        SessionBridge.refreshHandler.requestRefresh("r1");
        shadowOf(Looper.getMainLooper()).idle();
        String event = shadowOf(bridge.webView).getLastEvaluatedJavascript();
        assertTrue(event, event.contains("\"callbackId\":\"listen\"") && event.contains("\"requestId\":\"r1\""));

        call("NativeNavigation", "provideSession", new JSONObject().put("requestId", "r1").put("accessToken", "renewed"));
        // getNow(null) returns null unless the future is already complete, so this proves that
        // provideSession completed it within the call.
        assertEquals("renewed", waiting.getNow(null));
        assertNotNull(SessionBridge.refreshHandler);
    }
}
