package unnamed;

/**
 * The elements a coroutine runs with (its dispatcher, job, name, ...), at most one per key. Joined
 * contexts keep the dispatcher outermost, so it is found first.
 */
public interface CoroutineContext {
    /** The element stored under key, or null. */
    MapEntry get(Object key);

    /** This context without the element stored under key. */
    CoroutineContext minusKey(Object key);

    /** Applies operation to the accumulator and each element in turn, innermost first. */
    Object fold(Object initial, BinaryFunction operation);

    /** This context with the other's elements added; an element of the same key replaces this one's. */
    default CoroutineContext plus(CoroutineContext context) {
        return context == EmptyContext.INSTANCE ? this : (CoroutineContext) context.fold(this, new TypedCombiner((byte) 1));
    }
}
