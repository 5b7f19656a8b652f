package unnamed;

import android.graphics.RectF;

/** A corner size as a fraction of the bounds' shorter side. */
public final class RelativeCorner implements CornerMeasure {
    public final float percent;

    public RelativeCorner(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return percent * Math.min(bounds.width(), bounds.height());
    }
}
