package unnamed;

/** A reference to a listener registered with a service, by key. */
public final class ListenerRef {
    public final Object listener;
    public final String key;

    public ListenerRef(Object listener, String key) {
        this.listener = listener;
        this.key = key;
    }
}
