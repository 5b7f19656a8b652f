/*
 * Paints a single rectangle over its bounds in the colour the context's fillColor list gives for
 * the current state, scaled by the alpha set through setAlpha. With no fill list it draws nothing.
 * isStateful and onStateChange ask for a redraw on state changes only when that list varies by
 * state. draw paints just the fill; strokePaint serves strokeInset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** Fills its bounds with its ViewContext's fill colour for the current view state. */
public class StatefulDrawableBase extends Drawable {
    public final ViewContext context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 255;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatefulDrawableBase(ViewContext context) {
        this.context = context;
        strokePaint.setStyle(Paint.Style.STROKE);
        // In Paint a width of 0 means a hairline, but strokeInset treats 0 as no stroke.
        strokePaint.setStrokeWidth(0f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (context.fillColor == null) {
            return;
        }
        // A state the list has no entry for falls back to the list's default colour.
        int color = context.fillColor.getColorForState(getState(), context.fillColor.getDefaultColor());
        paint.setColor(color);
        // setColor has just set the paint's alpha to the colour's own, so multiplying by alpha/255
        // combines the two: colour alpha 200 with alpha 128 gives 25600/255 = 100.
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public boolean isStateful() {
        return context.fillColor != null && context.fillColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // The fill may differ in the new state.
        return isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** How far the stroke's centre lies inside the bounds: half its width when it shows. */
    public float strokeInset() {
        // Width 4 with a visible colour gives an inset of 2; a fully transparent colour or width 0
        // gives 0.
        boolean hasStroke = strokePaint.getStrokeWidth() > 0f && Color.alpha(strokePaint.getColor()) > 0;
        return hasStroke ? strokePaint.getStrokeWidth() / 2f : 0f;
    }
}
