/*
 * Holds one HTTP response: the request it answers, protocol, status code and message, headers,
 * body and a cached response. isSuccessful judges the status code alone, close hands off to the
 * body, and header reads through the response's HeaderList.
 */
package unnamed;

/** An HTTP response: status, headers and body, with the request it answers. */
public final class SourceRequest {
    public final HttpRequest request;
    public final HttpProtocol protocol;
    public final String message;
    public final int code;
    public final HeaderList headers;
    public final SourceBody body;
    public final SourceRequest cacheResponse;

    public SourceRequest(HttpRequest request, HttpProtocol protocol, String message, int code, Object handshake,
                         HeaderList headers, SourceBody body, SourceRequest networkResponse,
                         SourceRequest cacheResponse, SourceRequest priorResponse, long sentRequestAtMillis,
                         long receivedResponseAtMillis, Object exchange) {
        this.request = request;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.cacheResponse = cacheResponse;
    }

    public boolean isSuccessful() {
        // Only 2xx codes count, so 200 and 299 pass while 199, a 304 and a 404 do not.
        return code >= 200 && code < 300;
    }

    public void close() {
        // A response built with a null body cannot be closed, so the caller gets
        // IllegalStateException instead of a NullPointerException.
        if (body == null) {
            throw new IllegalStateException("response is not eligible for a body and must not be closed");
        }
        body.close();
    }

    /** The response's last value of the header, or null. */
    public static String header(SourceRequest response, String name) {
        // Static, so the response is passed in explicitly; the lookup is left entirely to
        // HeaderList.get.
        return response.headers.get(name);
    }
}
