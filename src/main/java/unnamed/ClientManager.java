package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Play services' API manager: the clients by API and the handler their work and reports run on. */
public final class ClientManager {
    public final Context context;
    public final PlayServicesAvailability availability;
    public final Handler handler;
    public final Map<ApiKey, ClientRecord> clients = new ConcurrentHashMap<>();

    public ClientManager(Context context, Looper looper, PlayServicesAvailability availability) {
        this.context = context;
        this.availability = availability;
        this.handler = new Handler(looper);
    }

    /** Whether calls get reported: Play services is there at the version its telemetry service needs. */
    public boolean isActive() {
        return availability.check(context, 203400000) == 0;
    }
}
