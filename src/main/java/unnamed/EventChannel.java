package unnamed;

/**
 * An observable value of the navigation view model: emit stores the latest value.
 */
public final class EventChannel {
    public Object value;

    public void emit(Object value) {
        this.value = value;
    }
}
