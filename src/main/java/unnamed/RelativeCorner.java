package unnamed;

/** A corner size as a fraction of the bounds' shorter side. */
public final class RelativeCorner implements CornerMeasure {
    public final float percent;

    public RelativeCorner(float percent) {
        this.percent = percent;
    }
}
