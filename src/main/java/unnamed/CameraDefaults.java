package unnamed;

/** Navigation settings the app leaves at their defaults. */
public final class CameraDefaults {
    public CameraDefaults(int secondsBeforeReroute, float locationAcceptableAccuracyMeters,
                          boolean manuallyEndNavigationUponCompletion) {
    }
}
