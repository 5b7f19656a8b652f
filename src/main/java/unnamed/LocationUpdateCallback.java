package unnamed;

import com.google.android.gms.location.LocationResult;

/** Receiver of fused location updates. */
public abstract class LocationUpdateCallback {
    public abstract void onLocationResult(LocationResult result);
}
