package unnamed;

import android.app.Activity;
import android.app.Application;

/** Callbacks for one activity only, which the platform offers from API 29. */
public abstract class ActivityCallbacksCompat {
    public static void register(Activity activity, Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
