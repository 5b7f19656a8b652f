// Stand-in for MapLibre's VectorSource (an outside library): a tiled vector source named by its URL.
package org.maplibre.android.style.sources;

import android.os.Looper;

public class VectorSource extends Source {
    private String url;

    /** The map's sources are touched from the main thread only. */
    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Source interactions should happen on the UI thread.");
        }
    }

    public String nativeGetUrl() {
        return url;
    }
}
