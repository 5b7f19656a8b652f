package unnamed;

/** Told when a job has completed, however it ended. */
public interface ResultCallback {
    void onDone();
}
