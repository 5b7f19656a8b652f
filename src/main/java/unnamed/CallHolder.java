package unnamed;

/**
 * A call held by a TypedHolder: kind 19 holds the request it was made for; kind 1 wraps another
 * call so that its callback answers for the owner's call.
 */
public class CallHolder extends TypedHolder implements ApiCall {
    public final Object request;
    public final ApiCall delegate;
    /** Once the call has ended: the response body, or the error. */
    public volatile String response;
    public volatile Throwable error;

    public CallHolder(Object request, byte kind) {
        super(request, kind);
        this.request = request;
        this.delegate = null;
    }

    public CallHolder(TypedHolder owner, ApiCall delegate, byte kind) {
        super(owner, kind);
        this.request = owner instanceof CallHolder ? ((CallHolder) owner).request : owner.target;
        this.delegate = delegate;
    }
}
