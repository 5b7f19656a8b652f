// Stand-in for MapLibre's Source (an outside library): a named data source of a style.
package org.maplibre.android.style.sources;

import org.maplibre.android.maps.Style;

public abstract class Source {
    private String id;
    /** The style holding this source, once added. */
    public Style style;

    protected Source() {
    }

    protected void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Asks the map showing this source for a new frame after its data changed. */
    protected void dataChanged() {
        if (style != null) {
            style.sourceChanged(this);
        }
    }
}
