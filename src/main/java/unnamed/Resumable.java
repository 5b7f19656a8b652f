package unnamed;

/** A suspended computation, resumed once with its result (a Failure when it failed). */
public interface Resumable {
    void resumeWith(Object result);
    TaskContext getContext();
}
