package unnamed;

import android.location.Location;
import android.location.LocationListener;

/** Delivers a position, as a copy of the fix, to the navigation engine through LocationRelay. */
public final class EngineProbe implements CoordinateValidator {
    public final Location location;
    public final Float bearing;

    public EngineProbe(Location location, Float bearing) {
        this.location = location;
        this.bearing = bearing;
    }

    /** False while no engine listens. */
    @Override
    public boolean deliver(double latitude, double longitude) {
        LocationListener engine = LocationRelay.shared.target;
        if (engine == null) {
            return false;
        }
        engine.onLocationChanged(copyAt(location, bearing, latitude, longitude));
        return true;
    }

    /** A copy of location moved to latitude, longitude, with bearing when there is one. */
    static Location copyAt(Location location, Float bearing, double latitude, double longitude) {
        Location copy = new Location(location);
        copy.setLatitude(latitude);
        copy.setLongitude(longitude);
        if (bearing != null) {
            copy.setBearing(bearing);
        }
        return copy;
    }
}
