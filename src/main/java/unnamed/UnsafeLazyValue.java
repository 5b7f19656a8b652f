package unnamed;

/** A value computed by its initializer on first read, without locking: a race may compute it twice. */
public final class UnsafeLazyValue extends LazyValue {
    public Releasable initializer;
    public Object value = Uninitialized.MARKER;

    public UnsafeLazyValue() {
    }

    public UnsafeLazyValue(Releasable initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        if (value == Uninitialized.MARKER) {
            value = initializer.release();
            // The block is not needed again; dropping it frees what it holds.
            initializer = null;
        }
        return value;
    }
}
