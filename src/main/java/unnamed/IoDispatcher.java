/*
 * A singleton dispatcher and Executor that forwards every task to a view of the unlimited IO
 * scheduler, capped at a parallelism fixed once when the class initialises. close always throws,
 * so the shared instance can't be shut down.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class IoDispatcher extends ExecutorDispatcher implements Executor {

    public static final IoDispatcher instance = new IoDispatcher();
    public static final MapValue dispatcher;

    static {
        UnlimitedIoScheduler scheduler = UnlimitedIoScheduler.instance;
        // If ProcessorInfo.available is 8 the default is 64; if it is 96, the default is 96.
        int highDefaultParallelism =
                Math.max(64, ProcessorInfo.available);

        int parallelism =
                ThemeHelper.intProperty(highDefaultParallelism, 12, "kotlinx.coroutines.io.parallelism");

        dispatcher = scheduler.limitedParallelism(parallelism);
    }

    @Override
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public final void execute(Runnable command) {
        // Plain Executor callers get an empty coroutine context.
        dispatch(EmptyContext.INSTANCE, command);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
