// Stand-in for org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface (the WebView support library's boundary).
package org.chromium.support_lib_boundary;

/** A message's payload: type 0 a string, type 1 an array buffer. */
public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
