package unnamed;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collections;

/**
 * Feeds a watch's channel: each fix as an Outcome of a one-element list, with the compass heading
 * when the fix has no bearing; a disabled provider as a failure.
 */
public final class WatchCallback implements LocationListener {
    public final GeoController provider;
    public final String watchId;
    public final ChannelScope channel;

    public WatchCallback(GeoController provider, String watchId, ChannelScope channel) {
        this.provider = provider;
        this.watchId = watchId;
        this.channel = channel;
    }

    @Override
    public void onLocationChanged(Location location) {
        float heading = provider.sensors.heading;
        if (!location.hasBearing() && !Float.isNaN(heading)) location.setBearing(heading);
        channel.offer(new Outcome(Collections.singletonList(location)));
    }

    @Override
    public void onProviderDisabled(String name) {
        channel.offer(new Outcome(new Failure(new LocationException("Location provider " + name + " was disabled for watch " + watchId + ".", null))));
    }
}
