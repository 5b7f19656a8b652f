package unnamed;

/** An observable value of the navigation view model; nothing observes what emit is given. */
public final class EventChannel {
    public void emit(Object value) {
    }
}
