/*
 * Maps a Play services LocationRequest onto the platform LocationManager. requestLocationUpdates
 * registers one platform listener per callback, remembers it in listeners and reports success or
 * the platform's error through the returned TaskResult. Each delivered Location reaches the
 * callback wrapped as a one-element LocationResult. removeLocationUpdates takes the listener back
 * out of the same map and unregisters it, so a callback must be removed with the same object it
 * was registered with.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;

/**
 * Fused location client. Updates come from the device's fused provider (the GPS provider where the
 * platform has no fused one) and are handed to the callback as one-fix results.
 */
public final class FusedLocationClient {
    public static final LocationApiInfo LOCATION_API = new LocationApiInfo();

    public final Context context;
    /** The platform listener registered for each callback. */
    public final HashMap<LocationUpdateCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context, Activity activity, LocationApiInfo api, NoApiOptions options,
            ApiSettings settings) {
        this.context = context;
    }

    /** The task fails when the platform refuses the request, e.g. without location permission. */
    public final TaskResult requestLocationUpdates(LocationRequest request, LocationUpdateCallback callback,
            Looper looper) {
        TaskResult task = new TaskResult();
        // Without a location service the task fails at once and nothing is registered or recorded.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            task.setError(new IllegalStateException("no location service"));
            return task;
        }
        // hasProvider exists only from API 31, so on older devices the GPS provider is always
        // used.
        String provider = Build.VERSION.SDK_INT >= 31 && manager.hasProvider(LocationManager.FUSED_PROVIDER)
                ? LocationManager.FUSED_PROVIDER : LocationManager.GPS_PROVIDER;
        LocationListener listener = location -> callback.onLocationResult(
                new LocationResult(Collections.singletonList(location)));
        try {
            // Only the interval and minimum distance of the request are passed on; if the platform
            // throws, the task fails and the map stays untouched.
            manager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(),
                    listener, looper);
        } catch (SecurityException | IllegalArgumentException e) {
            task.setError(e);
            return task;
        }
        LocationListener previous;
        // Both methods read and write this map, so it is locked here and in removeLocationUpdates.
        synchronized (listeners) {
            previous = listeners.put(callback, listener);
        }
        // A repeated request with the same callback unregisters the earlier listener only after
        // the new one is in place, so only the newest registration remains.
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        task.setResult();
        return task;
    }

    public final void removeLocationUpdates(LocationUpdateCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            // Removing the entry first makes a second removal for the same callback do nothing.
            listener = listeners.remove(callback);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listener != null && manager != null) {
            manager.removeUpdates(listener);
        }
    }
}
