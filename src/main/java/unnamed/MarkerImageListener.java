package unnamed;

import android.graphics.Bitmap;

import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.f;

/** Puts the destination marker icon back when the style asks for it. */
public final class MarkerImageListener implements MapView.OnStyleImageMissingListener {
    public final f map;
    public final Bitmap icon;

    public MarkerImageListener(f map, Bitmap icon) {
        this.map = map;
        this.icon = icon;
    }

    @Override
    public void onStyleImageMissing(String id) {
        if (MarkerHelper.MARKER_ICON.equals(id) && map.h() != null) {
            map.h().a(id, icon);
        }
    }
}
