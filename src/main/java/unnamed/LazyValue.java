package unnamed;

/** A value computed on first use. */
public abstract class LazyValue {
    public abstract Object getValue();
}
