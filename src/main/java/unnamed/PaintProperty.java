package unnamed;

import org.maplibre.android.style.layers.PropertyValue;

/** A paint property of a layer (how it is drawn: color, width, ...). */
public class PaintProperty extends PropertyValue {
    public PaintProperty(String name, Object value) {
        super(name, value);
    }
}
