package unnamed;

/**
 * Callback for progress updates and a completion signal.
 */
public interface ProgressListener {

    void onAnimationFinished();

    void onStateChanged(int progress);
}
