package unnamed;

/** The error an API call ended with, as a value to deliver. */
public final class RequestError {
    public final Throwable error;

    public RequestError(Throwable error) {
        this.error = error;
    }
}
