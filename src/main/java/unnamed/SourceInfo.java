package unnamed;

/** Where a loaded resource came from. */
public final class SourceInfo {
    public String name;
    public String variant;
    public int quality;
    public boolean fromNetwork;
}
