package unnamed;

/**
 * Runs one of two dispatcher calls, chosen by kind, and always returns the UnitHolder singleton.
 */
public final class OnBackPressedAction implements Action {
    public final byte kind;
    public final androidx.activity.a dispatcher;

    public OnBackPressedAction(androidx.activity.a dispatcher, byte kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override // unnamed.Action
    public final Object call() {
        UnitHolder unit = UnitHolder.INSTANCE;
        byte kindValue = this.kind;
        androidx.activity.a dispatcher = this.dispatcher;
        // Only kind 1 calls b(). Kind 0 and every other value call c().
        switch (kindValue) {
            case 0:
                dispatcher.c();
                return unit;
            case 1:
                dispatcher.b();
                return unit;
            default:
                dispatcher.c();
                return unit;
        }
    }
}
