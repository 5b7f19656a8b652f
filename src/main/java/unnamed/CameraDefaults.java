package unnamed;

/** Navigation settings the app leaves at their defaults. */
public final class CameraDefaults {
    public final int secondsBeforeReroute;
    public final float locationAcceptableAccuracyMeters;
    public final boolean manuallyEndNavigationUponCompletion;

    public CameraDefaults(int secondsBeforeReroute, float locationAcceptableAccuracyMeters,
                          boolean manuallyEndNavigationUponCompletion) {
        this.secondsBeforeReroute = secondsBeforeReroute;
        this.locationAcceptableAccuracyMeters = locationAcceptableAccuracyMeters;
        this.manuallyEndNavigationUponCompletion = manuallyEndNavigationUponCompletion;
    }
}
