/*
 * Restarts route tracking at the input's leg and step indices. create binds a fresh copy to a new
 * continuation, and invoke runs that copy with the unit value. invokeSuspend then treats the
 * controller's tracker as a RouteRefresh and its source's off-route state as the state to clear.
 */
package unnamed;

/** Restarts guidance at the input's leg and step: tracking and off-route state start over. */
public final class RestartTask extends SuspendBlock implements TwoArgFunction<Object, Object, Object> {
    public final MarkerController controller;
    public final TaskInput input;

    public RestartTask(MarkerController controller, TaskInput input, Resumable completion) {
        super(completion);
        this.controller = controller;
        this.input = input;
    }

    @Override
    public Resumable create(Resumable completion, Object value) {
        return new RestartTask(controller, input, completion);
    }

    @Override
    public Object invoke(Object scope, Object cont) {
        return ((RestartTask) create((Resumable) cont, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A Failure result rethrows its exception before any tracking state is touched.
        ResultChecks.throwIfFailure(result);
        RouteRefresh refresh = (RouteRefresh) controller.tracker;
        OffRouteState state = ((NavigationSession) controller.source).offRouteState;
        // Holding the refresh object's lock makes the new origin, the dropped pending route and
        // the cleared off-route history one step for other code that synchronizes on it.
        synchronized (refresh) {
            refresh.origin = new IntPair(input.legIndex, input.stepIndex);
            refresh.pending = false;
            refresh.pendingRoute = null;
            state.lastCheckPoint = null;
            ((DistanceHistory) state.history).clear();
        }
        return UnitValue.INSTANCE;
    }
}
