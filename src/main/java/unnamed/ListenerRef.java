package unnamed;

/** A reference to a listener registered with a service, by key. */
public final class ListenerRef {
}
