package unnamed;

/** A progress frame handed to the navigation view's observers, with the settings it was made under. */
public final class ProgressUpdate {
    public ProgressUpdate(SettingsHolder settings, RouteProgressState frame) {
    }
}
