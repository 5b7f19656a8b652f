package unnamed;

/** State of the exponential position smoother between fixes. */
public final class SmootherState {
    public boolean initialized;
    /** Elapsed nanos of the last smoothed sample; -1 before the first one. */
    public long lastElapsedNanos;
    public double latitude;
    public double longitude;
}
