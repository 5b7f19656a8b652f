package unnamed;

/** A named layer property and its value, such as "icon-allow-overlap" = true. */
public class LayerProperty {
    public LayerProperty(String name, Object value) {
    }
}
