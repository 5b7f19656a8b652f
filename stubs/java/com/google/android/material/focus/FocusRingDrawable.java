// Stand-in for Material's focus-ring drawable (an outside library): while its state holds
// state_focused it outlines its bounds, in the ring colours for the state, faded by its fraction shown.
package com.google.android.material.focus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.StateSet;

import unnamed.FocusRingState;

public class FocusRingDrawable extends Drawable {
    /** The state set a new FocusRingState starts with: none. */
    public static final int[] EMPTY_STATE_SET = new int[0];
    private static final int[] FOCUSED = {android.R.attr.state_focused};

    public final FocusRingState state;
    /** How far the ring is shown, 0 to 1; animated through FocusRingProperty. */
    public float fractionShown = 1f;
    public final Ring ring = new Ring();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 255;

    /** The ring's colours, per view state. */
    public static final class Ring {
        public ColorStateList colors;
    }

    public FocusRingDrawable(FocusRingState state, Resources res) {
        this.state = state != null ? state : new FocusRingState(null);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Adds a focus ring as the top layer of the host and returns it; null when the host holds no
     * layers. A null state gives the ring its defaults.
     */
    public static FocusRingDrawable addTo(Context context, Drawable host, FocusRingState state) {
        if (!(host instanceof LayerDrawable)) {
            return null;
        }
        FocusRingDrawable ring = new FocusRingDrawable(state, context.getResources());
        ((LayerDrawable) host).addLayer(ring);
        return ring;
    }

    @Override
    public void draw(Canvas canvas) {
        int[] drawState = getState();
        if (fractionShown <= 0f || !StateSet.stateSetMatches(FOCUSED, drawState)) {
            return;
        }
        int color = ring.colors != null ? ring.colors.getColorForState(drawState, ring.colors.getDefaultColor())
                : state.focusRingStrokeColor != Integer.MIN_VALUE ? state.focusRingStrokeColor : Color.BLACK;
        float width = state.focusRingWidth != Integer.MIN_VALUE ? state.focusRingWidth : 2f;
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * Math.min(fractionShown, 1f) * alpha / 255f));
        paint.setStrokeWidth(width);
        RectF rect = new RectF(getBounds());
        rect.inset(width / 2f, width / 2f);
        float radius = state.shapeAppearance != null ? state.shapeAppearance.cornerRadius(drawState) : 0f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // The ring shows or hides with focus.
        return true;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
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
}
