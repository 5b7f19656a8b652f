// Stand-in for MapLibre's Layer (an outside library): a style layer with its properties.
package org.maplibre.android.style.layers;

import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;


public abstract class Layer {
    private final String id;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    /** Layers are touched from the main thread only. */
    public static void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Layer interactions should happen on the UI thread.");
        }
    }

    public String getId() {
        return id;
    }

    /** Sets each property; a later value for the same name wins. */
    public void setProperties(PropertyValue... values) {
        checkThread();
        for (PropertyValue value : values) {
            properties.put(value.name, value.value);
        }
    }

    public boolean isVisible() {
        return !"none".equals(properties.get("visibility"));
    }
}
