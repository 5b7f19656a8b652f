/*
 * Completion handler that calls the callback's onDone whenever it is invoked, with or without a
 * Throwable. It reports false from isOnCancelling.
 */
package unnamed;

public final class ErrorHandlingSubscriber extends CompletionNode {
    public final ResultCallback callback;

    public ErrorHandlingSubscriber(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable e) {
        this.callback.onDone();
    }
}
