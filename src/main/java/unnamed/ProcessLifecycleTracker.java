package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole process, from the counts of started and resumed activities. Pause
 * and stop are sent late (pauseRunnable), so that a rotation does not send them at all.
 */
public final class ProcessLifecycleTracker {
    public int startedCount;
    public int resumedCount;
    // Both start true: the first start and resume are sent.
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final androidx.lifecycle.LifecycleRegistry registry = new androidx.lifecycle.LifecycleRegistry();

    /** Sends ON_PAUSE if no activity is resumed, then ON_STOP if none is started either. */
    public final Runnable pauseRunnable = () -> {
        if (resumedCount == 0) {
            pauseSent = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (startedCount == 0 && pauseSent) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            stopSent = true;
        }
    };

    /** The report fragments' way in, before API 29. */
    public final ProcessListener dispatchListener = new ProcessListener() {
        @Override
        public void onStart() {
            activityStarted();
        }

        @Override
        public void onResume() {
            activityResumed();
        }
    };

    public void activityStarted() {
        startedCount++;
        if (startedCount == 1 && stopSent) {
            registry.handleEvent(LifecycleEvent.ON_START);
            stopSent = false;
        }
    }

    public void activityResumed() {
        resumedCount++;
        if (resumedCount == 1) {
            if (pauseSent) {
                registry.handleEvent(LifecycleEvent.ON_RESUME);
                pauseSent = false;
            } else {
                // A pause is still pending from the last activity; it is no longer due.
                handler.removeCallbacks(pauseRunnable);
            }
        }
    }
}
