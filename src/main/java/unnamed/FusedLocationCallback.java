package unnamed;

/** Play services' fused-location provider callback. */
public interface FusedLocationCallback {
    void onStatusChanged(StatusResult result);

    void onCompleted();
}
