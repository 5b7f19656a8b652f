// Stand-in for the WebView support library's boundary interface (outside code, in the WebView
// provider): the provider's object for one WebView. The app calls none of its members.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
