package unnamed;

import android.location.Location;

/** The map's location display; nothing is drawn here. */
public class LocationDisplay {
    public void updateLocation(Location location, boolean noAnimation) {
    }
}
