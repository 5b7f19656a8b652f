package unnamed;

/**
 * Bridges a callback to a suspending call: a result that comes before getResult is returned
 * directly, a later one resumes the delegate.
 */
public final class CancellableTask implements Resumable {
    private static final Object PENDING = new Object();

    public final Resumable delegate;
    private Object result = PENDING;
    private boolean suspended;

    public CancellableTask(Resumable delegate) {
        this.delegate = delegate;
    }

    @Override
    public TaskContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object value) {
        boolean resumeDelegate;
        synchronized (this) {
            if (result != PENDING) {
                throw new IllegalStateException("Already resumed");
            }
            result = value;
            resumeDelegate = suspended;
        }
        if (resumeDelegate) {
            delegate.resumeWith(value);
        }
    }

    /** The result when it is already there (a failure is thrown), else Coroutines.SUSPENDED. */
    public Object getResult() {
        Object value;
        synchronized (this) {
            if (result == PENDING) {
                suspended = true;
                return Coroutines.SUSPENDED;
            }
            value = result;
        }
        if (value instanceof Failure) {
            throw CancellableTask.<RuntimeException>sneaky(((Failure) value).exception);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable error) throws T {
        throw (T) error;
    }
}
