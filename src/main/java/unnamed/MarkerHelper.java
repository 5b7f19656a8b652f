package unnamed;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

/** The destination marker: one symbol with the navigation marker icon. */
public final class MarkerHelper {
    public static final String MARKER_ICON = "maplibre-navigation-marker";

    public final MapViewHelper symbols;
    public Feature destination;

    public MarkerHelper(MapViewHelper symbols) {
        this.symbols = symbols;
    }

    /** Moves the destination marker to the point. */
    public void addDestinationMarker(Point point) {
        removeDestinationMarker();
        destination = symbols.create(point, MARKER_ICON);
    }

    public void removeDestinationMarker() {
        if (destination != null) {
            symbols.delete(destination);
            destination = null;
        }
    }
}
