/*
 * Listens for images the style lacks and re-adds the destination marker bitmap when that id is
 * asked for.
 */
package unnamed;

import android.graphics.Bitmap;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.MapLibreMap;

/** Puts the destination marker icon back when the style asks for it. */
public final class MarkerImageListener implements MapView.OnStyleImageMissingListener {
    public final MapLibreMap map;
    public final Bitmap icon;

    public MarkerImageListener(MapLibreMap map, Bitmap icon) {
        this.map = map;
        this.icon = icon;
    }

    @Override
    public void onStyleImageMissing(String id) {
        // Other missing ids are left alone, and nothing is added while the map has no style.
        if (MarkerHelper.MARKER_ICON.equals(id) && map.getStyle() != null) {
            map.getStyle().addImage(id, icon);
        }
    }
}
