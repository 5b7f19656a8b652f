package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Marks the position stale when no fix arrives within timeout ms; callback hears each change. */
public final class LocationCameraTracker {
    public interface Callback {
        void onStateChanged(boolean stale);
    }

    public final Callback callback;
    public boolean enabled;
    public long timeout;
    public boolean isStale;
    /** Message 1 is the stale timeout. */
    public final Handler handler;

    public LocationCameraTracker(Callback callback, LocationOptions options) {
        this.callback = callback;
        this.enabled = options.staleStateEnabled;
        this.timeout = options.staleStateTimeout;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1) {
                setState(true);
            }
            return true;
        });
    }

    /** Records the state; a change is reported while enabled. */
    public void setState(boolean stale) {
        boolean changed = stale != isStale;
        isStale = stale;
        if (changed && enabled) {
            callback.onStateChanged(stale);
        }
    }

    /** A fix arrived: fresh again, and the timeout starts over. */
    public void onLocationUpdated() {
        setState(false);
        handler.removeMessages(1);
        if (enabled) {
            handler.sendEmptyMessageDelayed(1, timeout);
        }
    }
}
