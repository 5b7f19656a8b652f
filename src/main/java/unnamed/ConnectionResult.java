package unnamed;

/** Play services' ConnectionResult: why connecting to a service failed (0 success, 1 missing, 2 too old, 3 disabled ...). */
public final class ConnectionResult {
    public final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }
}
