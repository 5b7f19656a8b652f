package unnamed;

import android.location.Location;
import android.location.LocationListener;

/** Waits for one fix: the first one stops the updates and resumes the waiting call. */
public final class SingleLocationListener implements LocationListener {
    public final ObjectHolder holder;
    public final CancellableCall call;
    public final LocationClient client;

    public SingleLocationListener(ObjectHolder holder, CancellableCall call, LocationClient client) {
        this.holder = holder;
        this.call = call;
        this.client = client;
    }

    @Override
    public void onLocationChanged(Location location) {
        client.locationManager.removeUpdates(this);
        holder.value = null;
        call.resume(location);
    }
}
