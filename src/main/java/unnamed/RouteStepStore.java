package unnamed;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

// The navigation SDK's route utilities, handed to every milestone.
public final class RouteStepStore {
    /** Removes the remaining-route line and its source, when the map's style has them. */
    public static void clearRemainingRoute(MapLibreMap map) {
        Style style = map == null ? null : map.getStyle();
        if (style == null) {
            return;
        }
        style.removeLayer("driverpilot-remaining-route-line");
        style.removeSource("driverpilot-remaining-route");
    }
}
