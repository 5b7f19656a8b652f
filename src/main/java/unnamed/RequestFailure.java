package unnamed;

/** An API call answered with a non-2xx status. */
public final class RequestFailure extends RuntimeException {
    public RequestFailure(RequestInfo response) {
        super("HTTP " + response.rawResponse.code + " " + response.rawResponse.message);
    }
}
