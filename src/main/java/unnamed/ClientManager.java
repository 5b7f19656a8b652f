package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Play services' API manager: the clients by API and the handler their work and reports run on. */
public final class ClientManager {
    public Context context;
    public PlayServicesAvailability availability;
    public Handler handler;
    public final Map<ApiKey, ClientRecord> clients = new ConcurrentHashMap<>();

    /** Whether calls get reported: Play services is there at the version its telemetry service needs. */
    public boolean isActive() {
        return availability.check(context, 203400000) == 0;
    }
}
