package unnamed;

import org.maplibre.android.style.layers.PropertyValue;

/** A paint property of a style layer ("line-color", "line-width"). */
public final class PaintProperty extends PropertyValue {
    public PaintProperty(String name, Object value) {
        super(name, value);
    }
}
