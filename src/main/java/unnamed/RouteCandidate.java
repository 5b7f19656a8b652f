package unnamed;

/** An installed text-to-speech engine: its package and whether it is a system app. */
public final class RouteCandidate {
    public final String packageName;
    public final boolean system;

    public RouteCandidate(String packageName, boolean system) {
        this.packageName = packageName;
        this.system = system;
    }
}
