package unnamed;

/** A running collection of a source; cancel stops its values. */
public interface Subscription {
    void cancel();
}
