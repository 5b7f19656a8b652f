package unnamed;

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
}
