package unnamed;

/** Told the result of a location request: a holder of the locations, or the failure. */
public interface LocationResultCallback {
    void onSuccess(TypedHolder result);

    void onFailure(Exception error);
}
