package unnamed;

/** A destination that takes values one by one; accept may suspend. */
public interface ValueSink {
    Object accept(Object value, Resumable cont);
}
