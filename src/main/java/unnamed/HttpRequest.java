package unnamed;

/** An HTTP request: method, URL and headers. */
public final class HttpRequest {
    public final RequestUrl url;
    public final String method;
    public final HeaderList headers;

    public HttpRequest(RequestUrl url, String method, HeaderList headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }
}
