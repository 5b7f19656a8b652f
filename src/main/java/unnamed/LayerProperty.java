package unnamed;

/** A named layer property and its value. */
public final class LayerProperty {
    public final String name;
    public final Object value;

    public LayerProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
