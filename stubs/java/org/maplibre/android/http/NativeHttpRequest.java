// Stand-in for MapLibre's NativeHttpRequest (an outside library): one HTTP request of the map's
// resource loader; it keeps the answer it is given, a response or a failure.
package org.maplibre.android.http;

public class NativeHttpRequest {
    public int code = -1;
    public String etag;
    public String modified;
    public String cacheControl;
    public String expires;
    public String retryAfter;
    public String xRateLimitReset;
    public byte[] body;
    /** The failure kind (0 connection, 1 temporary, 2 permanent), or -1. */
    public int failureType = -1;
    public String failureMessage;
    public boolean done;

    public synchronized void onResponse(int code, String etag, String modified, String cacheControl, String expires,
                                        String retryAfter, String xRateLimitReset, byte[] body) {
        this.code = code;
        this.etag = etag;
        this.modified = modified;
        this.cacheControl = cacheControl;
        this.expires = expires;
        this.retryAfter = retryAfter;
        this.xRateLimitReset = xRateLimitReset;
        this.body = body;
        done = true;
    }

    public synchronized void handleFailure(int type, String message) {
        failureType = type;
        failureMessage = message;
        done = true;
    }
}
