// Stand-in for org.chromium.support_lib_boundary.WebMessageBoundaryInterface (the WebView support library's boundary).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/** A message posted from the page: its text, its typed payload and the ports sent with it. */
public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
