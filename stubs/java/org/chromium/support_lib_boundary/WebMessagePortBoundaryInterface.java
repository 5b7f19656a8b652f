// Stand-in for org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface (the WebView support library's boundary).
package org.chromium.support_lib_boundary;

/** A message port sent along with a message. */
public interface WebMessagePortBoundaryInterface {
}
