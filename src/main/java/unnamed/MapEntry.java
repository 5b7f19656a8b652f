package unnamed;

/** One element of a coroutine context: itself a context holding only itself, under its key. */
public interface MapEntry extends CoroutineContext {
    Object getKey();

    @Override
    default MapEntry get(Object key) {
        return getKey().equals(key) ? this : null;
    }

    @Override
    default CoroutineContext minusKey(Object key) {
        return getKey().equals(key) ? EmptyContext.INSTANCE : this;
    }

    @Override
    default Object fold(Object initial, BinaryFunction operation) {
        return operation.apply(initial, this);
    }
}
