package unnamed;

/**
 * One installed TTS engine: its package name and whether it is a system engine.
 */
public final class RouteCandidate {
    public final String packageName;
    public final boolean system;

    public RouteCandidate(String packageName, boolean system) {
        this.packageName = packageName;
        this.system = system;
    }
}
