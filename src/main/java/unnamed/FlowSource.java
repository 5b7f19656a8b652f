package unnamed;

/** A cold stream of values: each collect runs it and emits its values to the collector. */
public interface FlowSource {
    Object collect(Emitter collector, Resumable completion);
}
