package unnamed;

/** Told when a StateTracker stops. */
public interface StopListener {
    void onStop();
}
