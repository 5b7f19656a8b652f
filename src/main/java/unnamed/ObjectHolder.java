package unnamed;

/** Holds one object for a helper that is handed it later. */
public final class ObjectHolder {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
