package unnamed;

/** A scope that coroutines are started in; its context holds their parent job. */
public interface TaskScope {
    TaskContext scopeContext();
}
