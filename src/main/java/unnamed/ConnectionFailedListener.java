package unnamed;

/** Told when a service connection fails. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionOutcome outcome);
}
