package unnamed;

import java.util.concurrent.Executor;

/** A dispatcher: the context element that runs resumptions on its executor. */
public class BackgroundContext extends TaskContext {
    private final Executor executor;

    public BackgroundContext(Executor executor) {
        super(ContextKeys.INTERCEPTOR);
        this.executor = executor;
    }

    /** cont, resumed on this dispatcher's executor. */
    public Resumable dispatched(Resumable cont) {
        return new Resumable() {
            @Override
            public TaskContext getContext() {
                return cont.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                executor.execute(() -> cont.resumeWith(result));
            }
        };
    }
}
