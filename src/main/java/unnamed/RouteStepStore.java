package unnamed;

import org.maplibre.android.maps.f;
import org.maplibre.android.maps.k;

// The navigation SDK's route utilities, handed to every milestone.
public final class RouteStepStore {
    /** Removes the remaining-route line and its source, when the map's style has them. */
    public static void clearRemainingRoute(f map) {
        k style = map == null ? null : map.h();
        if (style == null) {
            return;
        }
        style.removeLayer("driverpilot-remaining-route-line");
        style.removeSource("driverpilot-remaining-route");
    }
}
