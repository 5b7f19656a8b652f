package unnamed;

/** Told of the navigation's life: running, finished, or cancelled by the driver in the SDK view. */
public interface LocationCallbacks {
    void onSdkRunning();

    void onSdkFinished();

    void onSdkCancel();
}
