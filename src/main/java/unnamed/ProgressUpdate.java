package unnamed;

/** A progress frame handed to the navigation view's observers, with the settings it was made under. */
public final class ProgressUpdate {
    public final SettingsHolder settings;
    public final ProgressFrame frame;

    public ProgressUpdate(SettingsHolder settings, ProgressFrame frame) {
        this.settings = settings;
        this.frame = frame;
    }
}
