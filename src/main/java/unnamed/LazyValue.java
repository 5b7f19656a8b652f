package unnamed;

/** A value computed on first read. */
public abstract class LazyValue {
    public abstract Object getValue();
}
