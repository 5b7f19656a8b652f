package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A filled rectangle with an optional stroke drawn inside its bounds. */
public class StatefulDrawableBase extends Drawable {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatefulDrawableBase() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(0f);
    }

    /** How far the stroke's centre lies inside the bounds: half its width when it shows. */
    public float strokeInset() {
        boolean hasStroke = strokePaint.getStrokeWidth() > 0f && Color.alpha(strokePaint.getColor()) > 0;
        return hasStroke ? strokePaint.getStrokeWidth() / 2f : 0f;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        canvas.drawRect(bounds, fillPaint);
        float inset = strokeInset();
        if (inset > 0f) {
            bounds.inset(inset, inset);
            canvas.drawRect(bounds, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
