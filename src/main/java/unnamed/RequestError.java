package unnamed;

/** The error an API call ended with, as a value to deliver. */
public final class RequestError {
    public RequestError(Throwable error) {
    }
}
