package unnamed;

import org.maplibre.android.style.layers.PropertyValue;

/** A layout property of a style layer ("line-cap", "visibility"). */
public final class LayoutProperty extends PropertyValue {
    public LayoutProperty(String name, Object value) {
        super(name, value);
    }
}
