package unnamed;

import android.app.Activity;

/** A request to watch the location, from an activity whose permissions are checked. */
public final class WatchRequest {
    public Activity activity;
}
