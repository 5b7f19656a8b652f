package unnamed;

/** Hands navigation events, four strings each, to its listener. */
public final class EventDispatcher {
    public interface Listener {
        void onEvent(String name, String first, String second, String third);
    }

    public Listener listener;
}
