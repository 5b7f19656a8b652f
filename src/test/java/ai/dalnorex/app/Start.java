package ai.dalnorex.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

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
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppBridge;

/**
 * The start: launches MainActivity in Robolectric as a device would, then plays the web page's
 * part: each input line is a plugin call {"pluginId", "methodName", "options"} (addListener
 * registers for an event), posted through the bridge's message handler as the page's script does;
 * every reply and event the bridge sends back to the web view is printed.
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppBridge bridge = activity.bridge;
        ShadowWebView web = shadowOf(bridge.webView);
        System.out.println("started: plugins " + bridge.pluginMap.keySet() + ", page " + web.getLastLoadedUrl());
        String last = web.getLastEvaluatedJavascript();
        int callbackId = 0;
        try (BufferedReader in = new BufferedReader("-".equals(input) ? new InputStreamReader(System.in) : new FileReader(input))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                JSONObject call = new JSONObject(line).put("callbackId", String.valueOf(++callbackId));
                System.out.println("> " + call);
                bridge.messageHandler.postMessage(call.toString());
                last = drain(activity, bridge, web, last);
            }
        }
    }

    /** Runs the plugin thread and the main thread until both are idle, printing each script sent to the page. */
    private static String drain(MainActivity activity, AppBridge bridge, ShadowWebView web, String last) throws InterruptedException {
        for (int round = 0; round < 20; round++) {
            shadowOf(bridge.handlerThread.getLooper()).idle();
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String script = web.getLastEvaluatedJavascript();
                if (script != null && !script.equals(last)) {
                    System.out.println("< " + script);
                    last = script;
                }
            }
            Thread.sleep(10);
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + started.getComponent() + " " + started.getExtras());
        }
        return last;
    }
}
