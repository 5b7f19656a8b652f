package unnamed;

/** A location engine request. */
public final class UpdateRequest {
    public final int priority;

    public UpdateRequest(RequestBuilder builder) {
        this.priority = builder.priority;
    }
}
