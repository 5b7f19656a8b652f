/*
 * Robolectric end-to-end tests of the navigation screen against a local routing server. Each test
 * launches as the page would, through the main activity's bridge, and opens the screen from the
 * started intent. It waits until the guidance runtime has started, then feeds simulated GPS
 * locations while it advances the shadow clock. The assertions read the screen's views, tracker
 * and route data, the shadow speech engine's spoken text, the trace files and the bridge's script
 * output. The tests cover progress, token renewal, arrival, rotation, rerouting, voice, trace
 * pruning and restriction warnings.
 */
package ai.dalnorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.TextView;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;

import routing.RoutingServer;
import unnamed.AppBridge;
import unnamed.LaunchRegistry;

@RunWith(RobolectricTestRunner.class)
public class NativeNavigationActivityTest {
    private RoutingServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server on port 8443, the port of the bridge's page origin. The
        // token "expired" is the one the renewal test expects the server to turn down.
        server = RoutingServer.start(8443, Set.of("expired"));
        // Granting fine location here lets every startNavigation call pass its permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's start.
        server.stop();
    }

    /** Runs the main looper until the condition holds, the route fetch running on its own thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s in all, give
        // the fetch thread time to finish. The last check fails the test with a message if the
        // condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private AppBridge bridge;
    /** The vehicle the page's request gives, if any. */
    private JSONObject vehicle;

    /** Starts navigation the way the web page does, and opens the screen it asks for. */
    private ActivityController<NativeNavigationActivity> launch(String token) throws Exception {
        // Each launch builds its own main activity and keeps its bridge in the field; the arrival
        // test later asks that bridge for the status.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = main.bridge;
        return launchWith(main, token);
    }

    private ActivityController<NativeNavigationActivity> launchWith(MainActivity main, String token) throws Exception {
        JSONObject origin = new JSONObject().put("latitude", 52.5200).put("longitude", 13.4050);
        JSONObject destination = new JSONObject().put("latitude", 52.5230).put("longitude", 13.4120);
        JSONObject request = new JSONObject().put("origin", origin).put("destination", destination)
                .put("selectedRouteFingerprint", "fp-1").put("instructionLang", "en");
        // putOpt skips a null value, so the request names a vehicle only in tests that set one
        // first.
        request.putOpt("vehicle", vehicle);
        JSONObject handoff = new JSONObject().put("schemaVersion", "native-navigation-handoff/1")
                .put("selectedRouteFingerprint", "fp-1").put("request", request);
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "1").put("pluginId", "NativeNavigation")
                .put("methodName", "startNavigation").put("options", new JSONObject().put("handoff", handoff).put("accessToken", token)).toString());
        // The bridge handles the call on its handler thread; running the main looper afterwards
        // lets the main activity start the navigation screen.
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent must carry the id of the launch that the registry holds now.
        assertEquals(LaunchRegistry.current.get().id, intent.getStringExtra("native_navigation_launch_id"));
        return Robolectric.buildActivity(NativeNavigationActivity.class, intent).setup();
    }

    private static void fix(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        // Elapsed realtime comes from SystemClock, which ShadowSystemClock.advanceBy moves
        // forward, so each later location carries a later time.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The simulated location goes to the location manager's listeners, and idling the main
        // looper lets the screen handle it before this returns.
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixMovesProgressAndTheNextInstruction() throws Exception {
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        // These are two locations 2 s apart at 10 m/s. The second, at 13.4080 E, lies about 0.003
        // × 111320 × cos 52.52° ≈ 203 m east of the origin, inside the asserted band.
        fix(52.5200, 13.4070, 10f);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        fix(52.5200, 13.4080, 10f);
        // The first leg runs east to a left turn at 13.412 E, about 474 m from the origin.
        assertTrue(screen.progressTracker.progressM > 150 && screen.progressTracker.progressM < 250);
        assertEquals("Turn left onto north-south street at 13.41200 E", ((TextView) screen.findViewById(R.id.tvInstruction)).getText().toString());
        // About 474 − 203 ≈ 271 m remain to the turn, shown as "250 m". The speed field shows 10
        // m/s × 3.6 = 36.
        assertEquals("250 m", ((TextView) screen.findViewById(R.id.tvDistanceSubtitle)).getText().toString());
        assertEquals("36", ((TextView) screen.findViewById(R.id.nav_speed)).getText().toString());
    }

    @Test
    public void guidanceStartsFromALaunchWithTheVerifiedRoute() throws Exception {
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        // Once started, the screen holds the route with the launch's fingerprint, has hidden its
        // loading view and has started the navigation service.
        assertEquals("fp-1", screen.routeData.fingerprint);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NativeNavigationService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRenewedThroughTheWebLayerAndTheRequestRetried() throws Exception {
        NativeNavigationActivity[] screen = new NativeNavigationActivity[1];
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = main.bridge;
        // The page's listener is registered before the launch, so the renewal request raised by
        // the rejected token has a callback to reach.
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "listen").put("pluginId", "NativeNavigation")
                .put("methodName", "addListener").put("options", new JSONObject().put("eventName", "sessionRefreshRequest")).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        screen[0] = launchWith(main, "expired").get();
        // The page answers the renewal request with a new token.
        await(() -> {
            String script = shadowOf(bridge.webView).getLastEvaluatedJavascript();
            // The wait ends at the first evaluated script that names the event or the listener's
            // callback id.
            return script != null && script.contains("sessionRefreshRequest") || script != null && script.contains("\"callbackId\":\"listen\"");
        });
        String event = shadowOf(bridge.webView).getLastEvaluatedJavascript();
        // The request id is read from the event's data so that the answer below can name it.
        String requestId = new JSONObject(event.substring(event.indexOf('(') + 1, event.lastIndexOf(')'))).getJSONObject("data").getString("requestId");
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "p").put("pluginId", "NativeNavigation")
                .put("methodName", "provideSession").put("options", new JSONObject().put("requestId", requestId).put("accessToken", "renewed")).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        await(() -> screen[0].runtimeStarted);
        // Once guidance has started, the route data keeps the renewed token.
        assertEquals("renewed", screen[0].routeData.sessionToken);
    }

    /** Drives along the route, a fix every 4 s about 50 m apart, from (lat1, lon1) to (lat2, lon2). */
    private static void drive(double lat1, double lon1, double lat2, double lon2) {
        // Flat-earth distance at 111320 m per degree, with longitude scaled by the cosine of the
        // start latitude. From 13.4050 to 13.4120 E at 52.52 N that is 0.007 × 111320 × 0.6085 ≈
        // 474 m, so ceil(474 / 50) = 10 steps of about 47 m.
        double metres = Math.hypot((lat2 - lat1) * 111320.0, (lon2 - lon1) * 111320.0 * Math.cos(Math.toRadians(lat1)));
        int steps = Math.max(1, (int) Math.ceil(metres / 50.0));
        for (int i = 1; i <= steps; i++) {
            // The clock moves 4 s before each location, so about 47 m per 4 s is close to the
            // reported 12.5 m/s.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            fix(lat1 + (lat2 - lat1) * i / steps, lon1 + (lon2 - lon1) * i / steps, 12.5f);
        }
    }

    @Test
    public void arrivalShowsTheOverlayAndCloseEndsTheSession() throws Exception {
        installSpeechEngine();
        ActivityController<NativeNavigationActivity> controller = launch("valid");
        NativeNavigationActivity screen = controller.get();
        await(() -> screen.runtimeStarted);
        TextToSpeech tts = readyEngine();
        // The first drive runs along the east leg to the turn. The second runs north from 52.5200
        // to 52.5215 N, about 167 m in ceil(167 / 50) = 4 steps, leaving about 167 m to the
        // destination at 52.5230 N.
        drive(52.5200, 13.4050, 52.5200, 13.4120);
        drive(52.5200, 13.4120, 52.5215, 13.4120);
        // The last step counts down the metres left to the destination.
        assertEquals("Approaching the destination", ((TextView) screen.findViewById(R.id.tvInstruction)).getText().toString());
        assertEquals("150 m", ((TextView) screen.findViewById(R.id.tvDistanceSubtitle)).getText().toString());
        drive(52.5215, 13.4120, 52.5230, 13.4120);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Idling the looper after the extra 2 s lets pending work on the main looper run before
        // the arrival checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.arrivalState.hasArrived());
        assertEquals(View.VISIBLE, screen.overlayView.getVisibility());
        assertEquals("You have arrived at your destination", shadowOf(tts).getLastSpokenText());
        screen.findViewById(R.id.closeBtnText).performClick();
        assertTrue(screen.isFinishing());
        // Closing from the arrival overlay finishes the screen with this reason.
        assertEquals("driver_close_arrived", screen.finishReason);
        // The page sees that navigation ended.
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "s").put("pluginId", "NativeNavigation")
                .put("methodName", "getStatus").put("options", new JSONObject()).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // The status must hold a lastNavigationEndedAt whose first digit is nonzero, that is, a
        // positive time.
        assertTrue(shadowOf(bridge.webView).getLastEvaluatedJavascript().matches(".*\"lastNavigationEndedAt\":[1-9].*"));
    }

    @Test
    public void aRotationMidGuidanceKeepsProgressInstructionAndVoiceWithoutANewRouteRequest() throws Exception {
        installSpeechEngine();
        ActivityController<NativeNavigationActivity> controller = launch("valid").visible();
        NativeNavigationActivity before = controller.get();
        await(() -> before.runtimeStarted);
        TextToSpeech tts = readyEngine();
        drive(52.5200, 13.4050, 52.5200, 13.4080);
        double progress = before.progressTracker.progressM;
        android.content.res.Configuration rotated = new android.content.res.Configuration(before.getResources().getConfiguration());
        rotated.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // As on a device, the recreated screen's window is attached.
        NativeNavigationActivity after = controller.configurationChange(rotated).visible().get();
        // Unlike the main activity, this screen is recreated on rotation, so the checks below
        // compare two instances.
        assertTrue(after != before);
        await(() -> after.runtimeStarted);
        assertEquals(before.sessionId, after.sessionId);
        // The new instance continues the same session with exactly the progress of the old one
        // (delta 0).
        assertEquals(progress, after.progressTracker.progressM, 0.0);
        drive(52.5200, 13.4080, 52.5200, 13.4090);
        assertTrue(after.progressTracker.progressM > progress);
        assertEquals("Turn left onto north-south street at 13.41200 E", ((TextView) after.findViewById(R.id.tvInstruction)).getText().toString());
        // At 13.4090 E the car is about 0.004 × 111320 × 0.6085 ≈ 271 m along, about 203 m before
        // the turn, shown as "200 m".
        assertEquals("200 m", ((TextView) after.findViewById(R.id.tvDistanceSubtitle)).getText().toString());
        drive(52.5200, 13.4090, 52.5200, 13.4120);
        drive(52.5200, 13.4120, 52.5230, 13.4120);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idle();
        // The engine bound before the rotation speaks on.
        assertEquals("You have arrived at your destination", shadowOf(tts).getLastSpokenText());
        // The route was not asked for again: the new screen's request queue never ran a task.
        assertEquals(0, after.launchQueue.workers.getTaskCount());
    }

    @Test
    public void aFixIsWrittenToTheGuidanceTraceAndLinesPastThreeDaysArePruned() throws Exception {
        // The trace lives in nav-trace under the app's files directory. A line stamped four days
        // ago is written before the launch so that its pruning can be seen.
        java.io.File trace = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "nav-trace/guidance-pipeline.log");
        trace.getParentFile().mkdirs();
        java.nio.file.Files.write(trace.toPath(), ("kind=lifecycle event=old atMs=" + (System.currentTimeMillis() - Duration.ofDays(4).toMillis()) + "\n").getBytes());
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        fix(52.5200, 13.4060, 10f);
        // Waiting for a location entry shows the trace has been written since the launch, and only
        // then is the old line's absence checked.
        await(() -> traceText(screen).contains("kind=fix"));
        assertTrue(!traceText(screen).contains("event=old"));
    }

    private static String traceText(NativeNavigationActivity screen) {
        StringBuilder text = new StringBuilder();
        // Entries are read when nav-trace is itself a file and from each file inside it when it is
        // a directory. listFiles gives null for a plain file, hence the empty fallback.
        java.io.File[] files = new java.io.File(screen.getFilesDir(), "nav-trace").listFiles();
        java.io.File single = new java.io.File(screen.getFilesDir(), "nav-trace");
        try {
            if (single.isFile()) text.append(new String(java.nio.file.Files.readAllBytes(single.toPath())));
            for (java.io.File file : files == null ? new java.io.File[0] : files) {
                if (file.isFile()) text.append(new String(java.nio.file.Files.readAllBytes(file.toPath())));
            }
        } catch (java.io.IOException e) {
            // A read failure fails the test as an assertion.
            throw new AssertionError(e);
        }
        return text.toString();
    }

    /** A speech engine with an English voice; it reports ready once the screen has bound it. */
    private static void installSpeechEngine() {
        android.content.pm.ResolveInfo engine = new android.content.pm.ResolveInfo();
        engine.serviceInfo = new android.content.pm.ServiceInfo();
        // A resolve info for the TTS service action makes this package discoverable as a speech
        // engine.
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.name = "TextToSpeechService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), engine);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // The one English voice: high quality, normal latency, no network needed and no features.
        ShadowTextToSpeech.addVoice(new Voice("en-x-test", Locale.ENGLISH, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Set.of()));
    }

    private static TextToSpeech readyEngine() {
        // The last instance is the engine the screen created, so this must run after the screen
        // has bound one.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reporting SUCCESS to its init listener makes the engine ready, and the looper run lets
        // the screen react before speech is expected.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        return tts;
    }

    @Test
    public void theNextInstructionIsSpokenOnceTheEngineIsReady() throws Exception {
        installSpeechEngine();
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        TextToSpeech tts = readyEngine();
        // The drive starts only after the engine is ready, so both prompts along the 474 m leg are
        // recorded, in order.
        drive(52.5200, 13.4050, 52.5200, 13.4120);
        assertEquals(List.of("In 450 metres Turn left onto north-south street at 13.41200 E",
                "In 150 metres Turn left onto north-south street at 13.41200 E"), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void leavingTheRouteFetchesANewOneFromWhereTheDriverIsAndTheEngineSpeaksItsTurnAsItNears() throws Exception {
        installSpeechEngine();
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        Object first = screen.routeData.route;
        drive(52.5200, 13.4050, 52.5200, 13.4080);
        // Going south from 13.4080 E to 52.5185 N takes the car about 0.0015 × 111320 ≈ 167 m off
        // the east-west route.
        drive(52.5200, 13.4080, 52.5185, 13.4080);
        await(() -> screen.routeData.route != first);
        double startLat = ((unnamed.DirectionsRouteModel) screen.routeData.route).legs.get(0).steps.get(0).maneuver.location.latitude;
        // The new route's first maneuver must lie near where the driver left the route, between
        // 52.5180 and 52.5195 N.
        assertTrue("new route starts at " + startLat, startLat < 52.5195 && startLat > 52.5180);
        // The screen starts a speech engine with the new route, which runs north, then right at 52.523 N.
        TextToSpeech tts = readyEngine();
        drive(52.5185, 13.4080, 52.5226, 13.4080);
        // The map's last location is the final position, about 0.0004 × 111320 ≈ 45 m short of the
        // turn at 52.523 N.
        assertEquals(52.5226, screen.navigationView.navigationMap.componentState.lastLocation.getLatitude(), 1e-4);
        // The trace records that the new route's prompt went out through the engine. Waiting for
        // that entry keeps the spoken text from being read too early.
        await(() -> traceText(screen).contains("handoff=delivered via=engine"));
        assertEquals("In 150 metres Turn right onto east-west street at 52.52300 N", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void aDriverNearingAConfirmedRestrictionSeesItsWarning() throws Exception {
        // A 4.0 m height limit on the first street, about 340 m from the origin; the vehicle is 4.2 m high.
        server.restrict("height", 4.0, 52.5200, 13.4100);
        vehicle = new JSONObject().put("height", 4.2);
        NativeNavigationActivity screen = launch("valid").get();
        await(() -> screen.runtimeStarted);
        // Driving to 13.4080 E leaves the car about 203 m along, some 136 m before the restriction
        // at 13.4100 E.
        drive(52.5200, 13.4050, 52.5200, 13.4080);
        assertEquals("Restriction on the route", ((TextView) screen.findViewById(R.id.tvInstruction)).getText().toString());
        // The warning compares the limit with the vehicle's height and ends with the restriction's
        // position to five decimals.
        assertEquals("Height limit: 4.0 m < 4.2 m \u00b7 52.52000, 13.41000", ((TextView) screen.findViewById(R.id.tvUpcomingInstruction)).getText().toString());
    }
}
