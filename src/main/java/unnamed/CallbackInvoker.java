/*
 * Wraps a bound reference to an OnBackPressedDispatcher as a no-argument function. invoke() casts
 * the stored receiver, asks it to recompute which back callbacks are enabled, and returns the unit
 * value.
 */
package unnamed;

public final class CallbackInvoker extends FunctionReferenceBase implements NoArgFunction {
    public final byte kind;

    @Override
    public final Object invoke() {
        // Every kind calls updateEnabledCallbacks() on the receiver and returns UnitValue.INSTANCE, so kind does not
        // change behaviour.
        switch (this.kind) {
            case 0:
                ((androidx.activity.OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
                return UnitValue.INSTANCE;
            default:
                ((androidx.activity.OnBackPressedDispatcher) this.receiver).updateEnabledCallbacks();
                return UnitValue.INSTANCE;
        }
    }

    /**
     * The first six arguments go unchanged to FunctionReferenceBase, which keeps the receiver that
     * invoke() later casts; kind is only stored.
     */
    public CallbackInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }
}
