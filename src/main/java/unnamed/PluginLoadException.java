package unnamed;

/** Raised when the plugin list in the assets cannot be read or names an unusable class. */
public class PluginLoadException extends Exception {
    public PluginLoadException(String message) {
        super(message);
    }
}
