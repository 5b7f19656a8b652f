package unnamed;

import java.util.ArrayList;

/** A back handler added to an OnBackPressedDispatcher; only an enabled one receives events. */
public abstract class OnBackPressedCallback {
    public boolean isEnabled;
    /** Removes this callback from its dispatcher when cancelled. */
    public final ArrayList<Runnable> cancellables = new ArrayList<>();
    /** Tells the dispatcher that isEnabled changed. */
    public NoArgFunction enabledChangedCallback;

    public OnBackPressedCallback(boolean enabled) {
        isEnabled = enabled;
    }

    public abstract void handleOnBackPressed();

    /** A back gesture that reached this callback was cancelled. */
    public void handleOnBackCancelled() {
    }
}
