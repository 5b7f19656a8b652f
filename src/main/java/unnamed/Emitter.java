package unnamed;

/** Receives the values of a flow; its emit, which may suspend, is EmitSource's (the one EmitFunction calls). */
public interface Emitter extends EmitSource {
}
