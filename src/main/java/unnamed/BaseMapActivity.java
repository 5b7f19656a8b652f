/*
 * Maps each Activity callback onto the lifecycle registry. The state rises after the super call on
 * create, start and resume, and falls before it on pause, stop and destroy, so observers such as
 * LifecycleOnBackPressedCancellable change state in step with the platform. The back dispatcher is
 * built on first use.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

/**
 * The base of the app's activities: owns the lifecycle that back callbacks follow, the back
 * dispatcher, and the object an activity keeps across a configuration change.
 */
public class BaseMapActivity extends Activity implements LifecycleOwner {
    public final androidx.lifecycle.LifecycleRegistry lifecycle = new androidx.lifecycle.LifecycleRegistry();
    /** Handed to the next instance of the activity after a configuration change. */
    public Object retained;
    private OnBackPressedDispatcher backPressDispatcher;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public OnBackPressedDispatcher getBackPressDispatcher() {
        if (backPressDispatcher == null) {
            // super::onBackPressed is the fallback given to the dispatcher; this::onBackPressed
            // would re-enter the dispatcher.
            backPressDispatcher = new OnBackPressedDispatcher(super::onBackPressed);
            if (Build.VERSION.SDK_INT >= 33) {
                // getOnBackInvokedDispatcher exists only from API 33. Registration is then synced
                // with whether any callback is already enabled.
                backPressDispatcher.onBackInvokedDispatcher = getOnBackInvokedDispatcher();
                backPressDispatcher.updateBackInvokedCallbackRegistration(backPressDispatcher.hasEnabledCallbacks);
            }
        }
        return backPressDispatcher;
    }

    @Override
    public void onBackPressed() {
        getBackPressDispatcher().onBackPressed();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return retained;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.setCurrentState(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.setCurrentState(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycle.setCurrentState(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.setCurrentState(LifecycleState.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Moving to DESTROYED makes any LifecycleOnBackPressedCancellable still observing remove
        // its callback and stop observing.
        lifecycle.setCurrentState(LifecycleState.DESTROYED);
        super.onDestroy();
    }
}
