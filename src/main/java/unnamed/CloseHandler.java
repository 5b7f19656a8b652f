package unnamed;

import kotlinx.coroutines.CancellableContinuation;

/** Resumes a coroutine waiting for a channel to close, when it closes. */
public final class CloseHandler implements Releasable {
    public final CancellableContinuation<Object> cont;

    public CloseHandler(CancellableContinuation<Object> cont) {
        this.cont = cont;
    }

    @Override
    public Object release() {
        if (cont.isActive()) cont.resumeWith(kotlin.Unit.INSTANCE);
        return UnitValue.INSTANCE;
    }
}
