package unnamed;

import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Location service checks. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** Network location works: its provider is enabled and the device is online. */
    public static boolean isNetworkLocationEnabled(LocationManager locationManager, ConnectivityManager connectivityManager) {
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || connectivityManager == null) return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
