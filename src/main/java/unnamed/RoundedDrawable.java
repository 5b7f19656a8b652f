/*
 * Draws a base drawable and, when an exit number is set, a white rounded square at the lower right
 * with the number in bold black text. Bounds, alpha and color filter are passed to the base. Alpha
 * also reaches both badge paints, but the color filter does not. Without a base only the badge is
 * drawn, and both intrinsic sizes are -1, so the drawable simply fills whatever bounds it is
 * given.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A roundabout icon with the exit number in a rounded badge at its lower right; no badge without a number. */
public final class RoundedDrawable extends Drawable {
    public final Drawable base;
    public final Integer exitNumber;
    private final Paint badge = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedDrawable(Drawable base, Integer exitNumber) {
        this.base = base;
        this.exitNumber = exitNumber;
        badge.setColor(Color.WHITE);
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The base must get the same bounds, or it would keep drawing at its earlier size and
        // position.
        if (base != null) {
            base.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (base != null) {
            base.draw(canvas);
        }
        if (exitNumber == null) {
            return;
        }
        Rect bounds = getBounds();
        // The badge side is 45% of the shorter bound. For 100×80 bounds that gives a 36 px square
        // in the corner, with corner radius 9 and text size 27.
        float size = Math.min(bounds.width(), bounds.height()) * 0.45f;
        RectF box = new RectF(bounds.right - size, bounds.bottom - size, bounds.right, bounds.bottom);
        canvas.drawRoundRect(box, size / 4f, size / 4f, badge);
        text.setTextSize(size * 0.75f);
        // Ascent is negative and descent positive, so taking away their half-sum lowers the
        // baseline until the glyphs sit centred on the box's middle.
        float baseline = box.centerY() - (text.descent() + text.ascent()) / 2f;
        canvas.drawText(String.valueOf(exitNumber), box.centerX(), baseline, text);
    }

    @Override
    public void setAlpha(int alpha) {
        badge.setAlpha(alpha);
        text.setAlpha(alpha);
        if (base != null) {
            base.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        if (base != null) {
            base.setColorFilter(filter);
        }
    }

    @Override
    public int getOpacity() {
        // The anti-aliased rounded badge and the base's own pixels can leave partly transparent
        // areas, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return base == null ? -1 : base.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return base == null ? -1 : base.getIntrinsicHeight();
    }
}
