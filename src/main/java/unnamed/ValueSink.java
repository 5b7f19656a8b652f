package unnamed;

/** Receives the values a source emits. */
public interface ValueSink {
    void emit(Object value);
    Object accept(Object value, Resumable cont);
}
