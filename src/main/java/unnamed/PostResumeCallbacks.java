/*
 * Per-activity callbacks that count activities up in the shared ProcessLifecycleTracker: each
 * post-resume calls activityResumed, and each post-start raises startedCount.
 */
package unnamed;

import android.app.Activity;

public final class PostResumeCallbacks extends EmptyActivityCallbacks {
    final ProcessLifecycleTracker lifecycleOwner;

    public PostResumeCallbacks(ProcessLifecycleTracker lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.lifecycleOwner.activityResumed();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        ProcessLifecycleTracker owner = this.lifecycleOwner;
        int count = owner.startedCount + 1;
        owner.startedCount = count;
        // Only the first start after a stop sends ON_START and clears stopSent; later starts only
        // raise the count.
        if (count == 1 && owner.stopSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_START);
            owner.stopSent = false;
        }
    }
}
