package unnamed;

/**
 * Runs one of two dispatcher calls, chosen by kind, and always returns the UnitValue singleton.
 */
public final class OnBackPressedAction implements Action {
    public final byte kind;
    public final androidx.activity.OnBackPressedDispatcher dispatcher;

    public OnBackPressedAction(androidx.activity.OnBackPressedDispatcher dispatcher, byte kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override // unnamed.Action
    public final Object call() {
        UnitValue unit = UnitValue.INSTANCE;
        byte kindValue = this.kind;
        androidx.activity.OnBackPressedDispatcher dispatcher = this.dispatcher;
        // Only kind 1 calls onBackCancelled(). Kind 0 and every other value call onBackPressed().
        switch (kindValue) {
            case 0:
                dispatcher.onBackPressed();
                return unit;
            case 1:
                dispatcher.onBackCancelled();
                return unit;
            default:
                dispatcher.onBackPressed();
                return unit;
        }
    }
}
