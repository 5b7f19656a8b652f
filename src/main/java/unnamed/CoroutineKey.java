package unnamed;

import android.animation.ValueAnimator;
import android.location.Location;
import android.util.Log;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

/**
 * The bridge's log; instances make location-component parts by kind: 23 the location feature of a
 * fix, 27 a value animator between two values. INSTANCE is also the key of a coroutine context's
 * dispatcher (MapValue).
 */
public final class CoroutineKey {
    public static final CoroutineKey INSTANCE = new CoroutineKey((byte) 0);

    private static final String TAG = "Capacitor";
    /** The shared animator maker (kind 27), made on first use. */
    public static CoroutineKey instance;

    public final byte kind;

    public CoroutineKey(byte kind) {
        this.kind = kind;
    }

    /** Kind 23: a Location gives its Feature; kind 27: float[]{from, to} gives a ValueAnimator. */
    public Object create(Object input) {
        switch (kind) {
            case 23: {
                Location location = (Location) input;
                Feature feature = Feature.fromGeometry(Point.fromLngLat(location.getLongitude(), location.getLatitude()));
                feature.addNumberProperty("bearing", location.hasBearing() ? location.getBearing() : 0f);
                feature.addNumberProperty("accuracy", location.hasAccuracy() ? location.getAccuracy() : 0f);
                return feature;
            }
            default: {
                float[] range = (float[]) input;
                return ValueAnimator.ofFloat(range[0], range[1]);
            }
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
