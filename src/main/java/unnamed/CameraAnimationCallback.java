package unnamed;

/** Told when a camera transition ends, finished or cancelled. */
public interface CameraAnimationCallback {
    void onAnimationFinished();

    void onCancel();
}
