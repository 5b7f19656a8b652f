package unnamed;

/** Told when a StateTracker starts. */
public interface StartListener {
    void onStart(boolean active);
}
