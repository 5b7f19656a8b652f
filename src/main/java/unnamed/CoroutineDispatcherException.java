/*
 * Checked exception for a failure raised by a coroutine dispatcher. Its message names the
 * dispatcher and the context, and the cause is kept in a public field that getCause returns.
 */
package unnamed;

/**
 * Wraps an exception thrown by a coroutine dispatcher.
 */
public final class CoroutineDispatcherException extends Exception {
    public final Throwable cause;

    public CoroutineDispatcherException(final Throwable cause, final MapValue dispatcher,
                                        final CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }
}
