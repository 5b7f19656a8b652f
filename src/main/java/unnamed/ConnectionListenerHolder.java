package unnamed;

/** Holds a client's ConnectionFailedListener. */
public final class ConnectionListenerHolder {
    public final Object listener;

    public ConnectionListenerHolder(Object listener) {
        this.listener = listener;
    }
}
