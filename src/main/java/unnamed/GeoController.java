package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;

/** The geolocation plugin's controller: checks before a watch, location watches, heading sensors. */
public final class GeoController {
    public final LocationManager locationManager;
    public final HeadingSensors sensors;
    /** The outcome of each request to enable location, for the code that asked. */
    public final BufferedChannel enableResults = new BufferedChannel(1);

    public GeoController(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        sensors = new HeadingSensors((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Whether the location can be read for request: Unit, or a Failure naming what is missing. A
     * single request also needs location services on; a watch can wait for them. The answer comes
     * at once, so the caller's continuation is never kept (a resumed caller would get it as an
     * Outcome).
     */
    public Object checkPreconditions(WatchRequest request, WatchOptions options, boolean singleRequest, Resumable cont) {
        boolean fine = request.activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = request.activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return new Failure(new LocationException("Location permission denied.", null));
        }
        if (options.highAccuracy && !fine) {
            return new Failure(new LocationException("Precise location permission denied.", null));
        }
        if (singleRequest && !locationManager.isLocationEnabled()) {
            return new Failure(new LocationException("Location services are not enabled.", null));
        }
        return UnitValue.INSTANCE;
    }

    /** Whether a check result stops the watch: a failure, unless the options ask to go on and report it. */
    public static boolean isFailure(Object result, WatchOptions options) {
        return result instanceof Failure && !options.reportFailure;
    }

    /**
     * Starts location updates for the watch named id, delivered to callback on the main thread:
     * GPS for high accuracy, else the network provider; with fallback, network fixes are added to GPS.
     */
    public void startWatch(String id, WatchOptions options, boolean fallback, WatchCallback callback) {
        String provider = options.highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, options.interval, 0f, callback, Looper.getMainLooper());
        if (fallback && options.highAccuracy && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, options.interval, 0f, callback, Looper.getMainLooper());
        }
    }
}
