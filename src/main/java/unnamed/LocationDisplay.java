package unnamed;

import android.location.Location;

/** The map's location display: shows the last location it was given. */
public class LocationDisplay {
    public Location lastLocation;
    /** Whether the last update was shown without animation. */
    public boolean lastUpdateImmediate;
    public int updateCount;

    /** A null location leaves the display as it is. */
    public void updateLocation(Location location, boolean noAnimation) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        lastUpdateImmediate = noAnimation;
        updateCount++;
    }
}
