package unnamed;

/** A suspended computation, resumed once with its result (a FailureResult when it failed). */
public interface Resumable {
    void resumeWith(Object result);
    TaskContext getContext();
}
