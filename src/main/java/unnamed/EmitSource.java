package unnamed;

/** Receives a flow's values (kotlinx's FlowCollector). */
public interface EmitSource {
    /** Takes value; returns Coroutines.SUSPENDED when it resumes continuation later. */
    Object emit(Object value, Resumable continuation);
}
