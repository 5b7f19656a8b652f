package unnamed;

/** What a single location request asks for. */
public final class LocationOptions {
    public boolean highAccuracy;
    /** How old, in milliseconds, a cached fix may be to answer at once. */
    public long maximumAge;
}
