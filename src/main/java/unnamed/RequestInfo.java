/*
 * Pairs a raw HTTP response with either a converted body or an error body. Instances are built
 * only through success and error, which check the response's success flag so the two outcomes
 * cannot be mixed.
 */
package unnamed;

/** A typed API response: the raw HTTP response and either its converted body or its error body. */
public final class RequestInfo {
    public final SourceRequest rawResponse;
    public final Object body;
    public final SourceBody errorBody;

    /**
     * Private, so every instance has passed one factory's check; errorBody is null on success and
     * body is null on error.
     */
    private RequestInfo(SourceRequest rawResponse, Object body, SourceBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static RequestInfo success(Object body, SourceRequest rawResponse) {
        if (!rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new RequestInfo(rawResponse, body, null);
    }

    public static RequestInfo error(SourceBody errorBody, SourceRequest rawResponse) {
        if (rawResponse.isSuccessful()) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new RequestInfo(rawResponse, null, errorBody);
    }
}
