package unnamed;

import android.location.LocationListener;

/** Hands positions published to the navigation engine on to the engine's location listener, while one is set. */
public final class LocationRelay {
    public static final LocationRelay shared = new LocationRelay();

    public volatile LocationListener target;
}
