package unnamed;

/** Builds an HttpRequest; kind 7 a GET with no headers yet. */
public final class RequestBuilder {
    public final byte kind;
    public RequestUrl url;
    public String method = "GET";
    public final HeadersBuilder headers = new HeadersBuilder();

    /** A location request's builder (kind 0). */
    public RequestBuilder() {
        this((byte) 0);
    }

    public RequestBuilder(byte kind) {
        this.kind = kind;
    }

    public RequestBuilder url(String url) {
        this.url = new RequestUrl(url);
        return this;
    }

    public HttpRequest build() {
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(url, method, headers.build());
    }
    public long intervalMillis;
    public int priority;
}
