package unnamed;

import android.location.Location;

/** Shared helpers. */
public final class ThemeHelper {
    /** The location's position: longitude, latitude and its altitude when it has one. */
    public static PointCoordinates fromLocation(Location location) {
        return new PointCoordinates(location.getLongitude(), location.getLatitude(),
                location.hasAltitude() ? location.getAltitude() : null);
    }
}
