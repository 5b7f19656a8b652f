package ai.dalnorex.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import routing.RoutingServer;
import unnamed.AppBridge;

/**
 * The start: launches MainActivity in Robolectric as a device would, then plays the web page's
 * part: each input line is a plugin call {"pluginId", "methodName", "options"} (addListener
 * registers for an event), posted through the bridge's message handler as the page's script does;
 * every reply and event the bridge sends back to the web view is printed.
 * When a call opens the navigation screen, it is started from its intent against the routing
 * server stand-in (which refuses the token "expired"), and the input may also hold
 * {"drive": [lat1, lon1, lat2, lon2]} (a GPS fix every 50 m, 4 s apart), {"provideSession": token}
 * (the page's answer to the last sessionRefreshRequest) and {"close": true} (the close button);
 * {"restriction": {"kind", "limit", "lat", "lng"}} gives the routing server a restriction.
 * What the screen shows and speaks is printed as it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.input", args.length > 0 ? args[0] : "-");
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        // Robolectric's main thread is not a daemon.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String input = System.getProperty("start.input");
        if (input == null) return;
        // The user grants the location permission the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The device has a speech engine with an English voice.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.name = "TextToSpeechService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), engine);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addVoice(new Voice("en-x-start", Locale.ENGLISH, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Set.of()));
        RoutingServer server = RoutingServer.start(8443, Set.of("expired"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppBridge bridge = activity.bridge;
        ShadowWebView web = shadowOf(bridge.webView);
        System.out.println("started: plugins " + bridge.pluginMap.keySet() + ", page " + web.getLastLoadedUrl());
        String last = printScript(web, null);
        int callbackId = 0;
        try (BufferedReader in = new BufferedReader("-".equals(input) ? new InputStreamReader(System.in) : new FileReader(input))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                JSONObject call = new JSONObject(line);
                System.out.println("> " + call);
                if (call.has("restriction")) {
                    JSONObject r = call.getJSONObject("restriction");
                    server.restrict(r.getString("kind"), r.getDouble("limit"), r.getDouble("lat"), r.getDouble("lng"));
                } else if (call.has("drive")) {
                    drive(call.getJSONArray("drive").getDouble(0), call.getJSONArray("drive").getDouble(1),
                            call.getJSONArray("drive").getDouble(2), call.getJSONArray("drive").getDouble(3));
                } else if (call.has("close")) {
                    screen.findViewById(R.id.closeBtnText).performClick();
                    System.out.println("  screen finishing=" + screen.isFinishing() + " reason=" + screen.finishReason);
                } else if (call.has("provideSession")) {
                    answeredRequestId = refreshRequestId;
                    JSONObject options = new JSONObject().put("requestId", refreshRequestId).put("accessToken", call.getString("provideSession"));
                    bridge.messageHandler.postMessage(new JSONObject().put("callbackId", String.valueOf(++callbackId))
                            .put("pluginId", "NativeNavigation").put("methodName", "provideSession").put("options", options).toString());
                } else {
                    bridge.messageHandler.postMessage(call.put("callbackId", String.valueOf(++callbackId)).toString());
                }
                last = drain(activity, bridge, web, last);
            }
        } finally {
            server.stop();
        }
    }

    private NativeNavigationActivity screen;
    private String refreshRequestId;
    private String answeredRequestId;
    private String shown = "";
    private Object shownRoute;

    /** A fix every 4 s about 50 m apart, from (lat1, lon1) to (lat2, lon2), as the platform's GPS gives it. */
    private void drive(double lat1, double lon1, double lat2, double lon2) throws InterruptedException {
        double metres = Math.hypot((lat2 - lat1) * 111320.0, (lon2 - lon1) * 111320.0 * Math.cos(Math.toRadians(lat1)));
        int steps = Math.max(1, (int) Math.ceil(metres / 50.0));
        for (int i = 1; i <= steps; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat1 + (lat2 - lat1) * i / steps);
            location.setLongitude(lon1 + (lon2 - lon1) * i / steps);
            location.setAccuracy(5f);
            location.setSpeed(12.5f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
            System.out.printf(Locale.ROOT, "  fix %.5f, %.5f%n", location.getLatitude(), location.getLongitude());
            for (int round = 0; round < 10; round++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                readyEngine();
            }
            printScreen();
        }
    }

    /** Prints the screen's instruction, distance, speed, status and overlay when they change, and what it speaks. */
    private void printScreen() {
        if (screen == null) return;
        Object route = screen.routeData == null ? null : screen.routeData.route;
        if (route != null && route != shownRoute) {
            System.out.println((shownRoute == null ? "  route: " : "  new route: ") + screen.routeData.fingerprint + ", "
                    + Math.round(((unnamed.DirectionsRouteModel) route).distance) + " m");
            shownRoute = route;
        }
        TextView banner = screen.findViewById(R.id.nav_voice_banner_message);
        String now = "  screen: " + text(R.id.tvInstruction) + " | " + text(R.id.tvUpcomingInstruction) + " | " + text(R.id.tvDistanceSubtitle) + " | speed " + text(R.id.nav_speed)
                + (screen.bannerView != null && screen.bannerView.getVisibility() == View.VISIBLE && banner != null ? " | banner " + banner.getText() : "")
                + (screen.overlayView != null && screen.overlayView.getVisibility() == View.VISIBLE ? " | overlay " + text(R.id.resumeBtnText) : "");
        if (!now.equals(shown)) System.out.println(shown = now);
        printSpoken();
    }

    /** Prints what the screen's speech engine last spoke, if anything since the last print. */
    private void printSpoken() {
        if (engineStarted != null && shadowOf(engineStarted).getLastSpokenText() != null) {
            System.out.println("  spoken: " + shadowOf(engineStarted).getLastSpokenText());
            shadowOf(engineStarted).clearLastSpokenText();
        }
    }

    /** A new speech engine (the screen makes one per route) binds and reports that it is ready. */
    private void readyEngine() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != engineStarted) {
            printSpoken();
            engineStarted = tts;
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    private String text(int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "-" : view.getText().toString();
    }

    /**
     * Runs the plugin thread and the main thread until both are idle, printing each script sent to
     * the page. While the screen fetches its route on its own thread, waits up to 30 s for guidance,
     * an end, or a renewal request that the page is to answer.
     */
    private String drain(MainActivity activity, AppBridge bridge, ShadowWebView web, String last) throws Exception {
        for (int round = 0; round == 0 || screen != null && round < 150 && !screen.runtimeStarted && !screen.isFinishing()
                && (refreshRequestId == null || refreshRequestId.equals(answeredRequestId)); round++) {
            for (int pass = 0; pass < 20; pass++) {
                shadowOf(bridge.handlerThread.getLooper()).idle();
                // Only what is due runs; the device's clock moves as the start waits, not to the next task.
                while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                    last = printScript(web, last);
                }
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("  started " + started.getComponent() + " " + started.getExtras());
                if (new ComponentName(activity, NativeNavigationActivity.class).equals(started.getComponent())) {
                    screen = Robolectric.buildActivity(NativeNavigationActivity.class, started).setup().get();
                    last = printScript(web, last);
                }
            }
            readyEngine();
        }
        printScreen();
        return last;
    }

    /** Prints the script last sent to the page if it is new; a renewal request is kept for the page's answer. */
    private String printScript(ShadowWebView web, String last) throws Exception {
        String script = web.getLastEvaluatedJavascript();
        if (script == null || script.equals(last)) return last;
        System.out.println("< " + script);
        JSONObject data = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))).optJSONObject("data");
        if (data != null && data.has("requestId")) refreshRequestId = data.getString("requestId");
        return script;
    }

    private TextToSpeech engineStarted;
}
