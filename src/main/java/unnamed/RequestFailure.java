package unnamed;

/** An API call answered with a non-2xx status. */
public final class RequestFailure extends RuntimeException {
    public final RequestInfo response;
    public final int code;

    public RequestFailure(RequestInfo response) {
        super("HTTP " + response.rawResponse.code + " " + response.rawResponse.message);
        this.response = response;
        this.code = response.rawResponse.code;
    }
}
