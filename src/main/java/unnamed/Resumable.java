package unnamed;

/** A continuation: what runs next once a suspended computation has its result. */
public interface Resumable {
    TaskContext getContext();

    /** Resumes with a value, or with a Failure carrying the exception. */
    void resumeWith(Object result);
}
