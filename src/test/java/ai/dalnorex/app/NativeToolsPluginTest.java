/*
 * Drives the NativeTools plugin through the same bridge the web page uses: each call is posted as
 * a JSON message with a fresh callbackId, the bridge's handler thread and then the main looper are
 * run to idle, and the reply is parsed out of the last script evaluated in the web view. Tests
 * cover sharing text, exporting a photo through the document picker, printing HTML through a stub
 * print binder and a proxied WebView renderer, and rejecting an unknown method. setUp and tearDown
 * set and clear the activity-context property around each test.
 */
package ai.dalnorex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewProvider;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppBridge;
import unnamed.PluginHolder;

@RunWith(RobolectricTestRunner.class)
public class NativeToolsPluginTest {
    private MainActivity activity;
    private AppBridge bridge;
    /**
     * Source of callbackIds; JUnit makes a new instance per test, so each test's first post uses
     * "1".
     */
    private int calls;

    @Before
    public void setUp() {
        // The activity gets its own context as on a device, so that its print manager prints from it.
        System.setProperty("robolectric.createActivityContexts", "true");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = activity.bridge;
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from carrying over into other test classes run in the
        // same JVM.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Posts a call as the page does and returns its callbackId. */
    private String post(String method, JSONObject options) throws Exception {
        // Pre-increment gives ids "1", "2", "3" in order of posting.
        String id = String.valueOf(++calls);
        bridge.messageHandler.postMessage(new JSONObject().put("callbackId", id).put("pluginId", "NativeTools")
                .put("methodName", method).put("options", options).toString());
        // The bridge handles messages on its own handler thread, so that looper runs first; the
        // main looper runs after it so whatever the plugin posts back to the main thread takes
        // effect.
        shadowOf(bridge.handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The answer the page last received, which must be for the call id. */
    private JSONObject answer(String id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The script wraps the reply as a call such as f({...}); the text between the first '('
        // and the last ')' is the JSON answer.
        String script = shadowOf(bridge.webView).getLastEvaluatedJavascript();
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        // Matching the callbackId ensures the reply read belongs to this call and not to an
        // earlier one still showing.
        assertEquals(id, answer.getString("callbackId"));
        return answer;
    }

    /**
     * For calls answered at once; tests that wait on a picker or a page load use post and answer
     * separately.
     */
    private JSONObject call(String method, JSONObject options) throws Exception {
        return answer(post(method, options));
    }

    @Test
    public void shareTextOpensAChooserAndRejectsAnEmptyReport() throws Exception {
        assertTrue(call("shareText", new JSONObject().put("text", "Trip report").put("title", "Trip")).getBoolean("success"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Trip report", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Options without text get an error reply instead of a chooser.
        assertEquals("Invalid report", call("shareText", new JSONObject()).getJSONObject("error").getString("message"));
    }

    @Test
    public void exportPhotoWritesTheBytesToTheChosenDocument() throws Exception {
        byte[] photo = {1, 2, 3, 4};
        String id = post("exportPhoto", new JSONObject().put("base64", Base64.encodeToString(photo, Base64.NO_WRAP))
                .put("mime", "image/png").put("name", "a/b.png"));
        // The export stays pending here: no answer is read until the picker result arrives.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // The slash in the requested name "a/b.png" is replaced, giving the suggested title
        // "a_b.png".
        assertEquals("a_b.png", picker.intent.getStringExtra(Intent.EXTRA_TITLE));

        // A second export while the picker is open is refused.
        assertEquals("Photo export already open", call("exportPhoto", new JSONObject().put("base64", "AQ==").put("mime", "image/png"))
                .getJSONObject("error").getString("message"));

        // The user picks a document; the result reaches the plugin through the activity.
        Uri document = Uri.parse("content://documents/photo");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Bytes the plugin writes to this uri through the content resolver are captured in
        // written.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The written bytes must equal the base64-decoded input {1, 2, 3, 4}.
        assertArrayEquals(photo, written.toByteArray());
        // The first export's answer arrives only after the document was written.
        assertTrue(answer(id).getJSONObject("data").getBoolean("saved"));
    }

    @Test
    public void printHtmlSpoolsTheLoadedDocumentUnderItsTitle() throws Exception {
        // The device prints: it has the print feature and a print spooler, which records each job.
        List<String> jobs = new ArrayList<>();
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        ShadowServiceManager.addBinderService(Context.PRINT_SERVICE, IPrintManager.class, (IPrintManager) Proxy.newProxyInstance(
                IPrintManager.class.getClassLoader(), new Class<?>[] {IPrintManager.class}, (proxy, method, args) -> {
                    // Only print calls are answered; any other binder method returns null.
                    if (!method.getName().equals("print")) return null;
                    // args[0] is the job label passed to print, recorded so the test can check the
                    // title used.
                    jobs.add((String) args[0]);
                    PrintJobInfo job = new PrintJobInfo();
                    job.setId(new PrintJobId());
                    job.setLabel((String) args[0]);
                    job.setState(PrintJobInfo.STATE_QUEUED);
                    Bundle result = new Bundle();
                    // The result bundle carries the queued job and a dialog intent sender, the two
                    // entries PrintManager reads back from print.
                    result.putParcelable(PrintManager.EXTRA_PRINT_JOB, job);
                    result.putParcelable(PrintManager.EXTRA_PRINT_DIALOG_INTENT,
                            PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
                    return result;
                }));

        // Options without html get an error reply.
        assertEquals("Invalid print document", call("printHtml", new JSONObject()).getJSONObject("error").getString("message"));
        // A document that never finishes loading is given up.
        String never = post("printHtml", new JSONObject().put("html", "<p>Report</p>"));
        // With no page-finished callback, moving the main looper on 16 s makes the plugin answer
        // with a timeout error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("Print document timed out", answer(never).getJSONObject("error").getString("message"));

        String id = post("printHtml", new JSONObject().put("html", "<p>Report</p>").put("title", "Trip/Report"));
        // The renderer gives the page's print adapter and finishes the page.
        WebView page = ReflectionHelpers.getField(((PluginHolder) bridge.pluginMap.get("NativeTools")).plugin, "printView");
        Object renderer = ReflectionHelpers.getField(page, "mProvider");
        // Every method goes to the original renderer except createPrintDocumentAdapter, which
        // returns an adapter whose onLayout and onWrite do nothing.
        ReflectionHelpers.setField(page, "mProvider", Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[] {WebViewProvider.class}, (proxy, method, args) -> !method.getName().equals("createPrintDocumentAdapter")
                        ? method.invoke(renderer, args) : new PrintDocumentAdapter() {
                            @Override
                            public void onLayout(PrintAttributes old, PrintAttributes now, CancellationSignal cancel, LayoutResultCallback done, Bundle extras) {
                            }

                            @Override
                            public void onWrite(PageRange[] pages, ParcelFileDescriptor file, CancellationSignal cancel, WriteResultCallback done) {
                            }
                        }));
        // Finishing the page load is what makes the plugin hand the page's adapter to the print
        // manager.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertTrue(answer(id).getJSONObject("data").getBoolean("spooled"));
        // The title "Trip/Report" becomes the job label "Trip Report", with the slash replaced by
        // a space; the earlier timed-out call spooled nothing.
        assertEquals(List.of("Trip Report"), jobs);
    }

    @Test
    public void unknownMethodIsRejected() throws Exception {
        // An unknown method gets an error with code UNIMPLEMENTED rather than a success reply.
        assertEquals("UNIMPLEMENTED", call("deleteEverything", new JSONObject()).getJSONObject("error").getString("code"));
    }
}
