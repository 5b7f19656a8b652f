package unnamed;

/**
 * A call. kind 19 holds the request it was made for (a
 * DirectionsRequest); kind 1 wraps another call so that its callback answers for the owner's call.
 */
public class CallHolder implements ApiCall {
    public final Object request;

    public CallHolder(Object request, byte kind) {
        this.request = request;
    }

    /** owner is the holder whose call this answers for; a CallHolder owner passes on its request. */
    public CallHolder(Object owner, ApiCall delegate, byte kind) {
        this.request = owner instanceof CallHolder ? ((CallHolder) owner).request : owner;
    }
}
