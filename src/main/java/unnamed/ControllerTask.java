/*
 * A suspend block that a marker controller runs. create copies it with a new completion, invoke
 * starts that copy at once, and invokeSuspend picks the step by kind.
 */
package unnamed;

/** A step a marker controller runs in one of its contexts; kind 1 marks the marker as located. */
public final class ControllerTask extends SuspendBlock implements TwoArgFunction<Object, Object, Object> {
    public final MarkerController controller;
    public final byte kind;

    public ControllerTask(MarkerController controller, Resumable completion, byte kind) {
        super(completion);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public Resumable create(Resumable completion, Object value) {
        return new ControllerTask(controller, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object cont) {
        // Runs the fresh copy directly, without dispatching, and returns its result or
        // COROUTINE_SUSPENDED to the caller.
        return ((ControllerTask) create((Resumable) cont, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resumption is rethrown before any step runs.
        ResultChecks.throwIfFailure(result);
        switch (kind) {
            case 1: {
                return UnitValue.INSTANCE;
            }
            default:
                // Any kind other than 1 has no step and throws.
                throw new IllegalStateException("No controller task of kind " + kind);
        }
    }
}
