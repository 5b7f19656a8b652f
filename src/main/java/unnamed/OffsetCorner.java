package unnamed;

/** Another corner size moved by an adjustment, never below zero. */
public final class OffsetCorner implements CornerMeasure {
    public final float adjustment;
    public final CornerMeasure other;

    public OffsetCorner(float adjustment, CornerMeasure other) {
        this.adjustment = adjustment;
        this.other = other;
    }
}
