package unnamed;

/** A source of values: collected into a sink, completed, within its output scope. */
public interface SourceFactory {
    Subscription createObservable(ValueSink sink);

    OutputScope getOutput();

    void complete();

    /** Called for a scope this source cannot produce into. */
    void onUnsupported(OutputScope scope);
}
