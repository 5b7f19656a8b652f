package unnamed;

/** A progress frame handed to the navigation view's observers, with the settings it was made under. */
public final class ProgressUpdate {
    public final SettingsHolder settings;
    public final RouteProgressState frame;

    public ProgressUpdate(SettingsHolder settings, RouteProgressState frame) {
        this.settings = settings;
        this.frame = frame;
    }
}
