// Stand-in for the WebView support library's boundary interface (outside code, in the WebView
// provider): the provider's static entry points. The app calls none of them.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
