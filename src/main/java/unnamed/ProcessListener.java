package unnamed;

/** Told when an activity of the process starts or resumes. */
public interface ProcessListener {
    void onStart();

    void onResume();
}
