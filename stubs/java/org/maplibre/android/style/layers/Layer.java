// Stand-in for org.maplibre.android.style.layers.Layer (MapLibre's style layer, an AAR; obfuscated names).
package org.maplibre.android.style.layers;

import android.os.Looper;

import java.util.LinkedHashMap;

/** A style layer: its id and its properties by name. */
public abstract class Layer {
    public final String id;
    public final LinkedHashMap<String, Object> properties = new LinkedHashMap<>();

    protected Layer(String id) {
        this.id = id;
    }

    /** Layers are changed on the UI thread only. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Layer is accessed from a worker thread; use the UI thread");
        }
    }
}
