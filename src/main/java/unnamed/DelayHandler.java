package unnamed;

/** Receives the result of an activity started for a result. */
public interface DelayHandler {
    void deliverResult(Object result);
}
