/*
 * Forwards each Android location fix into a producer's channel without suspending.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;

/** Sends each fix into a producer's channel. */
public final class ChannelLocationListener implements LocationListener {
    public final ChannelScope channel;

    public ChannelLocationListener(ChannelScope channel) {
        this.channel = channel;
    }

    @Override
    public void onLocationChanged(Location location) {
        // offer's result is ignored, so a fix sent to a closed or full channel is dropped.
        channel.offer(location);
    }
}
