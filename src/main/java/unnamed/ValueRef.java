package unnamed;

/** A mutable slot shared between a function and its caller. */
public final class ValueRef {
    public Object value;
}
