// Stand-in for org.maplibre.android.http.NativeHttpRequest (MapLibre's HTTP request of the native renderer, an AAR).
package org.maplibre.android.http;

/** One HTTP request of the map renderer; keeps the response or the failure it was handed. */
public class NativeHttpRequest {
    public int responseCode = -1;
    public String etag;
    public String lastModified;
    public String cacheControl;
    public String expires;
    public String retryAfter;
    public String rateLimitReset;
    public byte[] body;
    /** -1 until a failure: 0 connection, 1 temporary, 2 permanent. */
    public int failureType = -1;
    public String failureMessage;

    public void onResponse(int responseCode, String etag, String lastModified, String cacheControl, String expires,
                           String retryAfter, String rateLimitReset, byte[] body) {
        this.responseCode = responseCode;
        this.etag = etag;
        this.lastModified = lastModified;
        this.cacheControl = cacheControl;
        this.expires = expires;
        this.retryAfter = retryAfter;
        this.rateLimitReset = rateLimitReset;
        this.body = body;
    }

    public void handleFailure(int type, String message) {
        this.failureType = type;
        this.failureMessage = message;
    }
}
