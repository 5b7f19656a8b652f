package unnamed;

/** The context without elements. */
public final class EmptyTaskContext {
    public static final TaskContext INSTANCE = TaskContext.empty();

    private EmptyTaskContext() {
    }
}
