package unnamed;

/** Receives the values of a flow; emit may suspend. */
public interface Emitter {
    Object emit(Object value, Resumable cont);
}
