package unnamed;

/** One HTTP exchange of a client for a request. */
public final class HttpCall {
    public final CachingHttpClient client;
    public final HttpRequest request;

    public HttpCall(CachingHttpClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }
}
