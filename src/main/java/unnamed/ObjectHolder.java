package unnamed;

/** A mutable slot, filled after the holder is shared. */
public final class ObjectHolder {
    public Object value;
}
