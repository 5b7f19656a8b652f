package unnamed;

import android.graphics.RectF;

/** The size of a shape's corner for given bounds. */
public interface CornerMeasure {
    float getCornerSize(RectF bounds);
}
