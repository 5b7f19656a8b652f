package unnamed;

import ai.dalnorex.app.NativeToolsPlugin;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintWebViewClient extends WebViewClient {
    public final PrintResult callbacks;
    public final String jobName;
    public final PrintManager printManager;
    public final NativeToolsPlugin plugin;
    public final WebView webView;

    public PrintWebViewClient(NativeToolsPlugin plugin, PrintResult callbacks, WebView webView, String jobName, PrintManager printManager) {
        this.callbacks = callbacks;
        this.webView = webView;
        this.jobName = jobName;
        this.printManager = printManager;
        this.plugin = plugin;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        boolean matches = true;
        // A page finish can arrive for an older print request. This only proceeds while this
        // callback and view are still the plugin's current loading print.
        if (NativeToolsPlugin.getLoadingPrint(this.plugin) != this.callbacks || NativeToolsPlugin.getPrintView(this.plugin) != this.webView) {
            matches = false;
        }
        if (matches) {
            // Clears the loading state and cancels the pending timeout first, so the timeout
            // cannot also fire for this job.
            NativeToolsPlugin.clearLoadingPrint(this.plugin);
            this.webView.removeCallbacks(NativeToolsPlugin.getPrintTimeout(this.plugin));
            try {
                PrintDocumentAdapter createPrintDocumentAdapter = this.webView.createPrintDocumentAdapter(this.jobName);
                NativeToolsPlugin.setPrintJob(this.plugin, this.printManager.print(this.jobName, new PrintAdapterProxy(this, createPrintDocumentAdapter, this.webView), new PrintAttributes.Builder().build()));
                this.callbacks.success();
            } catch (Exception e) {
                // Any failure while creating or starting the job disposes the print view and
                // reports an error instead of success.
                NativeToolsPlugin.runDisposePrint(this.plugin, this.webView);
                this.callbacks.error("Cannot open printing", null, e);
            }
        }
    }
}
