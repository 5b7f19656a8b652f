package unnamed;

/** Told on each tick of a running StateTracker. */
public interface TickListener {
    void onTick();
}
