package unnamed;

/** A scope made from a context. */
public final class WrappedScope implements TaskScope {
    private final TaskContext context;

    public WrappedScope(TaskContext context) {
        this.context = context;
    }

    @Override
    public TaskContext scopeContext() {
        return context;
    }
}
