package unnamed;

/** Told the typed response of an API call, or the error that ended it. */
public interface ResponseCallback {
    void onResult(ApiCall call, RequestInfo response);

    void onError(ApiCall call, Throwable error);
}
