package unnamed;

/** The lifecycle of one owner, as far as the events handed to it have moved it. */
public final class LifecycleRegistry {
    /** The last event handled; null before the first. */
    public LifecycleEvent lastEvent;

    public void handleEvent(LifecycleEvent event) {
        lastEvent = event;
    }
}
