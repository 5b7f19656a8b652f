package unnamed;

/** Produces values into a sink within a scope. */
public interface WorkBlock {
    void run(OutputScope scope, ValueSink sink);
}
