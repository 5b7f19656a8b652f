package unnamed;

import android.location.Location;

/** Shared helpers. */
public final class ThemeHelper {
    /** The location's position: longitude, latitude and its altitude when it has one. */
    public static PointCoordinates fromLocation(Location location) {
        return new PointCoordinates(location.getLongitude(), location.getLatitude(),
                location.hasAltitude() ? location.getAltitude() : null);
    }

    /**
     * The int system property name, or defaultValue when it is unset. defaultsMask is the compiled
     * default-arguments mask (12: both bounds default): the value must lie in 1..Integer.MAX_VALUE.
     */
    public static int intProperty(int defaultValue, int defaultsMask, String name) {
        String text = System.getProperty(name);
        if (text == null) {
            return defaultValue;
        }
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + text + "'");
        }
        if (value < 1) {
            throw new IllegalStateException("System property '" + name + "' should be in range 1.."
                    + Integer.MAX_VALUE + ", but is '" + value + "'");
        }
        return value;
    }
}
