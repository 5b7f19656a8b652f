package ai.dalnorex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.getcapacitor.cordova.MockCordovaInterfaceImpl;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppBridge;
import unnamed.AppConfig;
import unnamed.PluginHolder;

@RunWith(RobolectricTestRunner.class)
public class NativeToolsPluginTest {
    private Activity activity;
    private WebView webView;
    private AppBridge bridge;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        activity.setContentView(webView);
        bridge = new AppBridge(activity, webView, new ArrayList<>(List.of(NativeToolsPlugin.class)), new ArrayList<>(),
                new MockCordovaInterfaceImpl(activity), null, new AppConfig(new JSONObject("{\"server\":{\"url\":\"https://localhost:8443\"}}")));
    }

    /** Posts a call as the page does and returns the answer the page receives. */
    private JSONObject call(String method, JSONObject options) throws Exception {
        String id = String.valueOf(System.nanoTime());
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", id).put("pluginId", "NativeTools")
                .put("methodName", method).put("options", options).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        JSONObject answer = new JSONObject(json);
        assertEquals(id, answer.getString("callbackId"));
        return answer;
    }

    @Test
    public void shareTextOpensAChooserAndRejectsAnEmptyReport() throws Exception {
        assertTrue(call("shareText", new JSONObject().put("text", "Trip report").put("title", "Trip")).getBoolean("success"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Trip report", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));

        JSONObject rejected = call("shareText", new JSONObject());
        assertEquals("Invalid report", rejected.getJSONObject("error").getString("message"));
    }

    @Test
    public void exportPhotoWritesTheBytesToTheChosenDocument() throws Exception {
        byte[] photo = {1, 2, 3, 4};
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", "7").put("pluginId", "NativeTools").put("methodName", "exportPhoto")
                .put("options", new JSONObject().put("base64", Base64.encodeToString(photo, Base64.NO_WRAP))
                        .put("mime", "image/png").put("name", "a/b.png")).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("a_b.png", picker.intent.getStringExtra(Intent.EXTRA_TITLE));

        // A second export while the picker is open is refused.
        assertEquals("Photo export already open", call("exportPhoto", new JSONObject().put("base64", "AQ==").put("mime", "image/png"))
                .getJSONObject("error").getString("message"));

        Uri document = Uri.parse("content://documents/photo");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        PluginHolder holder = bridge.pluginForRequestCode(picker.requestCode);
        holder.plugin.handleOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(document));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(photo, written.toByteArray());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"callbackId\":\"7\"") && script.contains("\"saved\":true"));
    }

    @Test
    public void printHtmlRejectsWhenThePageNeverLoads() throws Exception {
        String id = "print";
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", id).put("pluginId", "NativeTools").put("methodName", "printHtml")
                .put("options", new JSONObject().put("html", "<p>Report</p>")).toString());
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("Print document timed out"));

        assertEquals("Invalid print document", call("printHtml", new JSONObject()).getJSONObject("error").getString("message"));
    }

    @Test
    public void unknownMethodIsRejected() throws Exception {
        assertEquals("UNIMPLEMENTED", call("deleteEverything", new JSONObject()).getJSONObject("error").getString("code"));
    }
}
