package unnamed;

/** A lifecycle event, in the order an owner goes through them; ON_ANY stands for every event. */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
