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

    public CallbackInvoker(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.kind = b;
    }
}
