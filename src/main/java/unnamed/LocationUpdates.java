/*
 * Registers for a provider's location updates, using the platform LocationRequest builder from API
 * 31 and the interval overload before it.
 */
package unnamed;

import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/** Location update registration across platform versions. */
public final class LocationUpdates {
    private LocationUpdates() {
    }

    /** Registers listener for provider's updates as spec asks, delivered on looper. */
    public static void requestLocationUpdates(LocationManager manager, String provider, LocationRequestSpec spec,
                                              LocationListener listener, Looper looper) {
        if (Build.VERSION.SDK_INT >= 31) {
            LocationRequest request = new LocationRequest.Builder(spec.intervalMillis).setQuality(spec.quality).build();
            // Handler::post serves as the Executor, so callbacks run on looper as in the older
            // overload. spec.quality reaches the platform only on this path.
            manager.requestLocationUpdates(provider, request, new Handler(looper)::post, listener);
        } else {
            // A minimum distance of 0 leaves updates limited by the interval alone.
            manager.requestLocationUpdates(provider, spec.intervalMillis, 0f, listener, looper);
        }
    }
}
