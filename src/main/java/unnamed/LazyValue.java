package unnamed;

/** A value computed on first read; owner, when given, is the object the value belongs to. */
public abstract class LazyValue {
    public LazyValue() {
        this(null);
    }

    public LazyValue(ValueOwner owner) {
    }

    public abstract Object getValue();
}
