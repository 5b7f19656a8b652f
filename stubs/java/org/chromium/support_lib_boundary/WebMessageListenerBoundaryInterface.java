// Stand-in for org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface (the WebView support library's boundary).
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

/** A JavaScript message listener, as the WebView provider calls it. */
public interface WebMessageListenerBoundaryInterface {
    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame,
                       InvocationHandler replyProxy);

    /** The boundary features this listener handles. */
    String[] getSupportedFeatures();
}
