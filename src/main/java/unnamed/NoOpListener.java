package unnamed;

/** A dispatch listener for callers that do not need to know when a request was handled. */
public final class NoOpListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    public void onDispatched(BoundsRequest request) {
        // Deliberately ignores the outcome.
    }
}
