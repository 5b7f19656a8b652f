package unnamed;

import android.window.OnBackInvokedCallback;

/** The platform back-invoked callback of Android 13: runs its action. */
public final class CallbackAdapter implements OnBackInvokedCallback {
    public final OnBackPressedAction action;

    public CallbackAdapter(OnBackPressedAction action, byte kind) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.call();
    }
}
