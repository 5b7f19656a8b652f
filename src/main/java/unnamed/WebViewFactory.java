package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Entry points of a WebView provider: per-WebView provider objects, supported feature names and
 * the static interface.
 */
public interface WebViewFactory {
    /** Constructs a new WebViewProviderBoundaryInterface. */
    WebViewProviderBoundaryInterface createWebView(WebView webview);

    /** Return an array of WebViewFeatures. */
    String[] getFeatures();

    /** Returns the StaticsBoundaryInterface. */
    StaticsBoundaryInterface getStatics();
}
