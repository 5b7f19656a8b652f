// Stand-in for MapLibre's NativeHttpRequest (an outside library): one HTTP request of the map's
// resource loader; the renderer that would read its answer is not here, so the answer is dropped.
package org.maplibre.android.http;

public class NativeHttpRequest {
    public void onResponse(int code, String etag, String modified, String cacheControl, String expires,
                             String retryAfter, String xRateLimitReset, byte[] body) {
    }

    public void handleFailure(int type, String message) {
    }
}
