package unnamed;

/**
 * A call and, once it has ended, its outcome. kind 19 holds the request it was made for (a
 * DirectionsRequest); kind 1 wraps another call so that its callback answers for the owner's call.
 */
public class CallHolder implements ApiCall {
    public final Object request;
    public final ApiCall delegate;
    public final byte kind;
    /** Once the call has ended: the response body, or the error. */
    public volatile String response;
    public volatile Throwable error;

    public CallHolder(Object request, byte kind) {
        this.request = request;
        this.delegate = null;
        this.kind = kind;
    }

    /** owner is the holder whose call this answers for; a CallHolder owner passes on its request. */
    public CallHolder(Object owner, ApiCall delegate, byte kind) {
        this.request = owner instanceof CallHolder ? ((CallHolder) owner).request : owner;
        this.delegate = delegate;
        this.kind = kind;
    }
}
