// Stand-in for org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface (the WebView support library's boundary).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

/** The page-side reply channel of a message; keeps one peer object made by the creator. */
public interface JsReplyProxyBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
