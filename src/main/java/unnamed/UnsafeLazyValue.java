package unnamed;

/** A lazy value without locking: the initializer runs on first read and is then dropped. */
public final class UnsafeLazyValue extends LazyValue {
    public Releasable initializer;
    public Object value;

    @Override
    public Object getValue() {
        if (value == Uninitialized.MARKER) {
            value = initializer.release();
            initializer = null;
        }
        return value;
    }
}
