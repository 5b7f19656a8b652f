package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Location updates of the navigation screen: fused updates when Play services is usable,
 * otherwise (or as a fallback) the platform GPS provider. One session runs at a time, held by
 * startGuard; each session gets a new generation so that late results of an old one are dropped.
 */
public final class LocationTracker {
    public final EventLog startGuard = new EventLog();
    public final CameraModeHolder source = new CameraModeHolder();
    public int generation;
    public LocationManager locationManager;
    public NativeNavigationActivity listener;
    public FusedLocationClient fusedClient;
    public LocationUpdateCallback fusedCallback;

    public LocationTracker() {
        source.clear();
    }

    /** GPS updates every second; false without fine-location permission or a GPS provider. */
    public static boolean startGpsUpdates(Context context, LocationManager manager, LocationListener listener) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0.0F, listener,
                    Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Removes fused updates and forgets the client and callback. A fused source drops to GPS when
     * the fallback is allowed, otherwise to none.
     */
    public final void stopFused() {
        FusedLocationClient client = fusedClient;
        LocationUpdateCallback callback = fusedCallback;
        fusedClient = null;
        fusedCallback = null;
        if (client != null && callback != null) {
            client.removeLocationUpdates(callback);
        }
        synchronized (source) {
            if (source.mode == 2) {
                source.mode = source.allowsGpsFallback() ? 3 : 1;
            }
        }
    }
}
