package unnamed;

/**
 * A request in flight and, once it has ended, its outcome: the response body or the error. kind
 * 19 holds a DirectionsRequest.
 */
public final class CallHolder {
    public final Object request;
    public final byte kind;
    public volatile String response;
    public volatile Throwable error;

    public CallHolder(Object request, byte kind) {
        this.request = request;
        this.kind = kind;
    }
}
