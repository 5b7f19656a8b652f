package unnamed;

/**
 * Builds an HttpRequest; kind 7 a GET with no headers yet. relativeUrl, when set, is resolved
 * against url.
 */
public final class RequestBuilder {
    public RequestUrl url;
    public String method = "GET";
    public final HeadersBuilder headers = new HeadersBuilder();
    public String relativeUrl;

    /** A location request's builder (kind 0). */
    public RequestBuilder() {
        this((byte) 0);
    }

    public RequestBuilder(byte kind) {
    }

    public RequestBuilder url(String url) {
        this.url = new RequestUrl(url);
        return this;
    }

    public void addHeader(String name, String value) {
        headers.add(name, value);
    }

    /** Sets the header: any values it had are replaced. */
    public RequestBuilder header(String name, String value) {
        headers.removeAll(name);
        headers.add(name, value);
        return this;
    }

    public HttpRequest build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        RequestUrl target = relativeUrl == null ? url : new RequestUrl(url.uri.resolve(relativeUrl).toString());
        return new HttpRequest(target, method, headers.build());
    }
    public long intervalMillis;
    public int priority;
}
