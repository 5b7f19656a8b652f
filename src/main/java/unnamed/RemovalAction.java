package unnamed;

import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Unregisters a listener when a wait ends; kind selects where it was registered:
 * 1: first is the ObjectHolder of a single-fix listener, second the LocationClient.
 * 2: first is the LocationHolder of a watch, second its listener.
 * 3: first is a ListenerRegistry, second the listener.
 * 4: first is the GeoController of a sensor watch, second its WatchCallback; the last watch
 * unregisters the heading sensors.
 */
public final class RemovalAction implements Releasable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public RemovalAction(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object release() {
        switch (kind) {
            case 1: {
                Object listener = ((ObjectHolder) first).value;
                if (listener != null) ((LocationClient) second).locationManager.removeUpdates((LocationListener) listener);
                break;
            }
            case 2: {
                LocationHolder engine = (LocationHolder) ((LocationHolder) first).secondary;
                ((LocationManager) engine.primary).removeUpdates((LocationListener) second);
                break;
            }
            case 3:
                ((ListenerRegistry) first).listeners.remove(second);
                break;
            case 4: {
                GeoController controller = (GeoController) first;
                controller.locationManager.removeUpdates((LocationListener) second);
                HeadingSensors sensors = controller.sensors;
                synchronized (sensors) {
                    if (--sensors.listenerCount == 0 && sensors.sensorManager != null) sensors.sensorManager.unregisterListener(sensors);
                }
                break;
            }
            default:
                throw new IllegalStateException("No removal of kind " + kind);
        }
        return UnitValue.INSTANCE;
    }
}
