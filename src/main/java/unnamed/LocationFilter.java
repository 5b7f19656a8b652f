package unnamed;

/** Which fixes the marker takes: the first one, then those more accurate than accuracyLimit metres. */
public final class LocationFilter {
    public LocationFix lastLocation;
    public float accuracyLimit = 50f;
}
