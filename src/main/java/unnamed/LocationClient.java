package unnamed;

import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import com.google.android.gms.location.LocationRequest;
import java.util.LinkedHashMap;

/** The client of the location service: keeps each registered listener with its request. */
public final class LocationClient {
    public final LinkedHashMap<ListenerRef, LocationRequest> registrations = new LinkedHashMap<>();

    /** Registers (or replaces) the listener's request and completes the source. */
    public void requestLocationUpdates(ListenerRef listener, LocationRequest request, TaskSource source) {
        registrations.put(listener, request);
        source.setResult(null);
    }
    public LocationManager locationManager;
    public ConnectivityManager connectivityManager;

    /** The newest last-known fix of any provider if it is at most options.maximumAge old, else null. */
    public Location findLocation(LocationOptions options) {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                best = location;
            }
        }
        if (best == null) return null;
        long ageMillis = (SystemClock.elapsedRealtimeNanos() - best.getElapsedRealtimeNanos()) / 1_000_000L;
        return ageMillis <= options.maximumAge ? best : null;
    }
}
