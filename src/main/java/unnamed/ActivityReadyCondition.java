/*
 * Tests whether a navigation activity is still in the state this condition was captured for. The
 * activity must be neither finishing nor destroyed and its request counter must still equal
 * expectedState. The readiness check must pass, LaunchRegistry must accept timeoutMillis, and
 * arrival must be neither reached nor cancelled.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import java.util.function.BooleanSupplier;

public final class ActivityReadyCondition implements BooleanSupplier {
    public final NativeNavigationActivity activity;
    public final int expectedState;
    public final ReadinessCheck checker;
    public final long timeoutMillis;

    public ActivityReadyCondition(NativeNavigationActivity activity, int expectedState, ReadinessCheck checker, long timeoutMillis) {
        this.activity = activity;
        this.expectedState = expectedState;
        this.checker = checker;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final boolean getAsBoolean() {
        int limit = NativeNavigationActivity.DEFAULT_LIMIT;

        final NativeNavigationActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Because the counter is compared with the value captured at construction, the
            // condition turns false as soon as the activity's counter holds any other value.
            if (this.expectedState == activity.requestCounter.get() && this.checker.isReady() && LaunchRegistry.isCurrent(this.timeoutMillis) && !activity.arrivalState.hasArrived() && !activity.arrivalState.isCancelled())
                return true;
        }
        return false;
    }
}
