/*
 * Activity callbacks that keep process-wide counts in a shared ProcessLifecycleTracker. Before
 * each activity is created, it registers PostResumeCallbacks, which count starts and resumes up,
 * while this class counts pauses and stops down. When the resumed count reaches zero, a pause
 * runnable is posted after 700 ms. When the started count reaches zero after a pause was sent,
 * ON_STOP is dispatched and stopSent is recorded.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleRegistrar extends EmptyActivityCallbacks {
    final ProcessLifecycleTracker lifecycleOwner;

    public LifecycleRegistrar(ProcessLifecycleTracker lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        // Below API 29, the report fragment found by its tag receives the tracker's
        // dispatchListener; getClass() throws NullPointerException if no fragment has that tag.
        if (Build.VERSION.SDK_INT < 29) {
            int marker = LifecycleReportFragment.initMarker;
            Fragment fragment = activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            fragment.getClass();
            ((LifecycleReportFragment) fragment).dispatchListener = lifecycleOwner.dispatchListener;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker owner = lifecycleOwner;
        int count = owner.resumedCount - 1;
        owner.resumedCount = count;
        // Only the drop to zero posts the delayed pause, so pausing one of two resumed activities
        // posts nothing.
        if (count == 0) {
            Handler handler = owner.handler;
            handler.getClass();
            handler.postDelayed(owner.pauseRunnable, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
        ActivityCallbacksCompat.register(activity, new PostResumeCallbacks(this.lifecycleOwner));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker owner = lifecycleOwner;
        int count = owner.startedCount - 1;
        owner.startedCount = count;
        // ON_STOP goes out only if a pause was already sent; otherwise the count just drops.
        if (count == 0 && owner.pauseSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_STOP);
            owner.stopSent = true;
        }
    }
}
