package unnamed;

/** Receives the values a source emits. */
public interface ValueSink {
    void emit(Object value);
    /** A flow collector's form of emit: the value is taken at once, so nothing suspends. */
    default Object accept(Object value, Resumable cont) {
        emit(value);
        return UnitValue.INSTANCE;
    }
}
