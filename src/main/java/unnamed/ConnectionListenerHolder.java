package unnamed;

/** Holds a client's ConnectionFailedListener. */
public final class ConnectionListenerHolder {
    public Object listener;
}
