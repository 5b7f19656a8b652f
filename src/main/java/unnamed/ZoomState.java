package unnamed;

/** The steadied zoom and when it was last set (elapsed ms); NaN while there is none. */
public final class ZoomState {
    public double zoom;
    public long updatedAt;
}
