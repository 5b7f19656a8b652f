/*
 * Provides three plugin methods: one saves a base64 image to a document the user picks, one prints
 * an HTML string through an offscreen WebView, and one opens a share chooser for plain text. Photo
 * export keeps the decoded bytes and the pending call in fields from the picker launch until its
 * activity callback, so only one export can be open at a time. Printing keeps one WebView, its
 * still-loading call, its print job and a timeout in fields. The page-finished callback spools the
 * job, and the view is disposed on timeout, renderer loss, a failed spool, or destroy, or once its
 * job has ended when another print starts or the activity resumes.
 */
package ai.dalnorex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Base64;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.ActivityCallback;
import unnamed.ActivityResult;
import unnamed.JsonPayload;
import unnamed.PluginBase;
import unnamed.PluginCall;
import unnamed.PluginInfo;
import unnamed.PluginMethod;

@PluginInfo(name = "NativeTools")
public class NativeToolsPlugin extends PluginBase {
    /**
     * Cap on decoded photo bytes, 10 MiB (10,485,760 bytes).
     */
    private static final int MAX_PHOTO_BYTES = 10 * 1024 * 1024;
    /**
     * A 10 MiB payload encodes to 13,981,016 base64 characters, just under this limit, so the
     * decoded-size check is what actually bounds the bytes; this limit only bounds the work before
     * decoding.
     */
    private static final int MAX_BASE64_CHARS = 14_000_000;
    private static final int MAX_REPORT_CHARS = 200_000;
    private static final int MAX_PRINT_HTML_CHARS = 300_000;
    /**
     * Time allowed for the HTML page to finish loading; after spooling, the timeout no longer
     * rejects anything.
     */
    private static final long PRINT_TIMEOUT_MS = 15_000L;

    /**
     * Held between the picker launch and photoDestination; a non-null exportCall makes any further
     * exportPhoto call reject.
     */
    private byte[] exportBytes;
    private PluginCall exportCall;

    // Per-instance print state.
    private WebView printView;
    /**
     * The print call still waiting for its page to load; it is cleared whenever that call is
     * resolved or rejected, so each call is settled only once.
     */
    private PluginCall loadingPrint;
    /**
     * Set only after a successful spool; printJobFinished reads it to decide whether the view may
     * be released.
     */
    private PrintJob printJob;
    /**
     * Kept so disposePrint can remove the pending timeout.
     */
    private Runnable printTimeout;
    /** The print view is never attached to a window, so its own post queue would never run. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @PluginMethod
    public void exportPhoto(PluginCall call) {
        // Missing fields default to empty strings, which fail the validation below.
        String encoded = call.getString("base64", "");
        String mime = call.getString("mime", "");
        if (exportCall != null) {
            call.reject("Photo export already open", null, null);
            return;
        }
        // The mime must be image/ followed by letters, digits, '.', '+' or '-': "image/svg+xml"
        // passes, while "image/png; q=1" and "text/plain" fail.
        if (!mime.matches("image/[a-zA-Z0-9.+-]+") || encoded.isEmpty() || encoded.length() > MAX_BASE64_CHARS) {
            call.reject("Invalid photo", null, null);
            return;
        }
        try {
            // Malformed base64 throws IllegalArgumentException, which the catch below turns into a
            // rejection.
            byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
            if (data.length == 0 || data.length > MAX_PHOTO_BYTES) {
                call.reject("Invalid photo size", null, null);
                return;
            }
            // State is stored before the picker starts because photoDestination reads it from the
            // fields.
            exportBytes = data;
            exportCall = call;
            // Backslashes, slashes and control characters become underscores, so "a/b\\c" becomes
            // "a_b_c", and the name is then cut to 160 characters.
            String safeName = call.getString("name", "photo").replaceAll("[\\\\/\\p{Cntrl}]", "_");
            if (safeName.length() > 160) safeName = safeName.substring(0, 160);
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mime);
            intent.putExtra(Intent.EXTRA_TITLE, safeName);
            // The result is routed by name to photoDestination below.
            startActivityForResult(call, intent, "photoDestination");
        } catch (Exception error) {
            // Clearing both fields keeps a failed attempt from blocking later exports.
            exportBytes = null;
            exportCall = null;
            call.reject("Cannot prepare photo export", null, error);
        }
    }

    @ActivityCallback
    private void photoDestination(PluginCall call, ActivityResult result) {
        // The fields are taken and cleared before any check, so every exit path leaves the plugin
        // ready for the next export.
        byte[] data = exportBytes;
        exportBytes = null;
        exportCall = null;
        if (call == null) return;
        // A non-OK result code counts as user cancellation and resolves with saved false; an OK
        // result with no URI, or with the bytes already cleared, rejects.
        if (result.resultCode != Activity.RESULT_OK || result.data == null || result.data.getData() == null || data == null) {
            if (result.resultCode != Activity.RESULT_OK) {
                JsonPayload cancelled = new JsonPayload();
                cancelled.put("saved", false);
                call.resolve(cancelled);
                return;
            }
            call.reject("Photo export interrupted", null, null);
            return;
        }
        // Try-with-resources closes the stream on every path, so a write or close failure still
        // reaches the catch.
        try (OutputStream output = getContext().getContentResolver().openOutputStream(result.data.getData(), "w")) {
            if (output == null) throw new IOException("No document stream");
            output.write(data);
            output.flush();
        } catch (Exception error) {
            call.reject("Cannot save photo", null, error);
            return;
        }
        // Resolves only after the stream has closed without error.
        JsonPayload saved = new JsonPayload();
        saved.put("saved", true);
        call.resolve(saved);
    }

    /** The activity is returning to the foreground: a document whose print
     *  job ended may now be disposed. */
    @Override
    public void handleOnResume() {
        if (getActivity() == null) return;
        // Released on the UI thread, where every other print method also runs.
        getActivity().runOnUiThread(this::releaseFinishedPrint);
    }

    @Override
    public void handleOnDestroy() {
        // Pending calls are rejected so the caller is not left waiting after the activity is gone.
        exportBytes = null;
        if (exportCall != null) {
            exportCall.reject("Activity closed", null, null);
            exportCall = null;
        }
        if (loadingPrint != null) {
            loadingPrint.reject("Activity closed", null, null);
            loadingPrint = null;
        }
        if (printView != null) {
            // Unlike releaseFinishedPrint, this disposes the view whatever the state of its job.
            disposePrint(printView); // override the "not completed" guard on destroy
        }
    }

    @PluginMethod
    public void printHtml(PluginCall call) {
        String html = call.getString("html", "");
        String title = call.getString("title", "Report");
        // Checked before switching threads, so oversized input never reaches a WebView.
        if (html.isEmpty() || html.length() > MAX_PRINT_HTML_CHARS) {
            call.reject("Invalid print document", null, null);
            return;
        }
        // The WebView is created inside printHtmlInternal, so the whole setup runs on the UI
        // thread.
        getActivity().runOnUiThread(() -> printHtmlInternal(call, title, html));
    }

    private void printHtmlInternal(PluginCall call, String title, String html) {
        // A document whose job already ended may be replaced and disposed;
        // one that is still printing may not.
        releaseFinishedPrint();
        // A view still present here is either loading or attached to a job that has not ended.
        if (printView != null) {
            call.reject("A print document is already open", null, null);
            return;
        }
        try {
            PrintManager manager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            if (manager == null) {
                call.reject("Printing unavailable", null, null);
                return;
            }
            WebView web = new WebView(getActivity());
            // Fields are set before loading so the client, the timeout and the dispose logic can
            // match this request by identity.
            printView = web;
            loadingPrint = call;
            // Scripts, file and content access, and network loads are all turned off, so only the
            // given markup is rendered.
            web.getSettings().setJavaScriptEnabled(false);
            web.getSettings().setAllowFileAccess(false);
            web.getSettings().setAllowContentAccess(false);
            web.getSettings().setBlockNetworkLoads(true);
            // The lambda captures this call and view; printHtmlTimeout checks them against the
            // fields, so a timeout from an older request does nothing to a newer one.
            printTimeout = () -> printHtmlTimeout(call, web);
            mainHandler.postDelayed(printTimeout, PRINT_TIMEOUT_MS);
            web.setWebViewClient(new PrintWebViewClient(call, web, title, manager));
            web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } catch (Exception error) {
            loadingPrint = null;
            // printView is still null if the failure came before it was set; otherwise
            // disposePrint also removes any posted timeout.
            if (printView != null) disposePrint(printView);
            call.reject("Cannot prepare printing", null, error);
        }
    }

    private void printHtmlTimeout(PluginCall call, WebView web) {
        // Returns when the page already finished or another path settled the call, so the call is
        // never rejected twice.
        if (loadingPrint != call) return;
        loadingPrint = null;
        call.reject("Print document timed out", null, null);
        disposePrint(web);
    }

    private void disposePrint(WebView web) {
        // Only the current print document is disposed.
        if (printView != web) return;
        // Removing the timeout stops a stale rejection from firing after disposal.
        if (printTimeout != null) mainHandler.removeCallbacks(printTimeout);
        printTimeout = null;
        printView = null;
        printJob = null;
        web.stopLoading();
        // destroy goes through the main-looper handler and so runs on a later turn of the loop,
        // after the current callback has returned.
        mainHandler.post(web::destroy);
    }

    /** Destroys the document once its print job has ended. */
    private void releaseFinishedPrint() {
        if (printView != null && printJobFinished()) disposePrint(printView);
    }

    private boolean printJobFinished() {
        PrintJob job = printJob;
        // A job that is queued, started or blocked counts as unfinished, so the view stays alive
        // for the print framework to render from.
        return job != null && (job.isCancelled() || job.isCompleted() || job.isFailed());
    }

    /**
     * One client exists per print request and holds that request's call, view, title and manager,
     * so each callback can confirm it still belongs to the current print.
     */
    private final class PrintWebViewClient extends WebViewClient {
        private final PluginCall call;
        private final WebView web;
        private final String title;
        private final PrintManager manager;
        /**
         * Guards against onPageFinished firing more than once for the same load.
         */
        private boolean spooled;

        PrintWebViewClient(PluginCall call, WebView web, String title, PrintManager manager) {
            this.call = call;
            this.web = web;
            this.title = title;
            this.manager = manager;
        }

        @Override
        public void onPageFinished(WebView ignored, String url) {
            // Skips the callback when the page was already spooled, the request timed out or was
            // rejected, or the view was replaced.
            if (spooled || loadingPrint != call || printView != web) return;
            spooled = true;
            loadingPrint = null;
            // Slashes, backslashes and control characters become spaces and the result is trimmed,
            // so a title of "\n" becomes empty and falls back to "Report".
            String jobName = title.replaceAll("[\\\\/\\p{Cntrl}]", " ").trim();
            if (jobName.isEmpty() || jobName.length() > 160) jobName = "Report";
            PrintDocumentAdapter adapter = web.createPrintDocumentAdapter(jobName);
            // Default attributes are passed, and the system print dialog lets the user pick the
            // options.
            PrintJob job = manager.print(jobName, adapter, new PrintAttributes.Builder().build());
            JsonPayload started = new JsonPayload();
            if (job == null || job.isFailed()) {
                started.put("spooled", false);
                // Without a usable job the view is disposed right away; otherwise it stays until
                // releaseFinishedPrint sees the job end.
                disposePrint(web);
            } else {
                started.put("spooled", true);
                printJob = job; // keep until the job ends, then dispose
            }
            // Resolves as soon as the job is spooled, not when printing finishes.
            call.resolve(started);
        }

        @Override
        public boolean onRenderProcessGone(WebView ignored, RenderProcessGoneDetail detail) {
            // Rejects only while the page is still loading; after spooling the call has already
            // been resolved.
            if (loadingPrint == call) {
                loadingPrint = null;
                call.reject("Print renderer terminated", null, null);
            }
            disposePrint(web);
            // Returning true tells WebView the app has handled the renderer loss, so the app
            // process is not killed.
            return true;
        }
    }

    @PluginMethod
    public void shareText(PluginCall call) {
        String text = call.getString("text", "");
        // Text is limited to 200,000 characters.
        if (text.isEmpty() || text.length() > MAX_REPORT_CHARS) {
            call.reject("Invalid report", null, null);
            return;
        }
        getActivity().runOnUiThread(() -> {
            try {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                // With no title, the subject is an empty string.
                send.putExtra(Intent.EXTRA_SUBJECT, call.getString("title", ""));
                getActivity().startActivity(Intent.createChooser(send, null));
                // Resolves once the chooser has started, which says nothing about whether the user
                // shared anything.
                call.resolve();
            } catch (Exception error) {
                call.reject("Cannot open sharing", null, error);
            }
        });
    }
}
