package unnamed;

/**
 * A mutable holder of up to three objects and a weak context reference; what each slot holds is
 * up to its owner.
 */
public final class ObjectHolder {
    public Object value;
    public Object primaryHolder;
    public Object secondaryHolder;
    public Object contextRef;

    public ObjectHolder() {
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
