/*
 * Runs a queued dispatch of one PendingRequest to one LaunchQueue. The action byte picks a switch
 * branch, but case 0 and the default both call dispatch with the same payload, so every action
 * value leads to the same call.
 */
package unnamed;

public final class DispatchRunnable
implements Runnable {
    public final byte action;
    public final LaunchQueue target;
    public final PendingRequest payload;

    public DispatchRunnable(LaunchQueue target, PendingRequest payload, byte action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        PendingRequest dispatchPayload = this.payload;
        LaunchQueue launchQueue = this.target;
        switch (this.action) {
            default: {
                launchQueue.dispatch(dispatchPayload);
                break;
            }
            case 0: {
                launchQueue.dispatch(dispatchPayload);
            }
        }
    }
}
